/*
 * Draws a flower as a base quad and a parts quad layered between a flower pot's back and front
 * with OpenGL ES 1.1. onInitialization sets placement from the inherited x and y. onLoadTexture
 * loads the two images that onDraw binds. onDraw issues back pot, base, parts and front pot in
 * sequence. onUpdate and onDelete only call through to the parent class.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw.flower;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import javax.microedition.khronos.opengles.GL11;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper;

/**
 * 花4057
 */
public class Flower4057 extends BaseFlowerDrawingAbstract {

    @Override
    public void onInitialization(Context context, SQLiteDatabase db) {
        super.onInitialization(context, db);

        // Position 位置
        basePos[0] = x + 0.000000f;
        // The base goes 0.12 above y, so a y of 0.4 gives 0.52.
        basePos[1] = y + 0.120000f;
        optionPos[0] = 0.000000f;
        // The parts are offset 0.54 from the base pivot, measured after the base rotation.
        optionPos[1] = 0.540000f;
        scale = 2.000000f;
    }
    
    @Override
    public void onLoadTexture(GL11 gl, Resources r) {
        super.onLoadTexture(gl, r);
        
        // Load image 画像読込み
        texture_base = TextureHelper.loadTexture(gl, r, R.drawable.wallpaper_flower4057_base);
        texture_flower_parts_01 = TextureHelper.loadTexture(gl, r, R.drawable.wallpaper_flower4057_parts);
    }

    @Override
    public void onDraw(GL11 gl) {
        mFlowerPot.onDrawBackPot(gl);
        // Both quads use push/pop so that each starts from the caller's matrix and leaves it
        // unchanged.
        gl.glPushMatrix();
        gl.glTranslatef(basePos[0], basePos[1], 0.0f);
        if (defaultAnimationFlag) {
            // default animation
            gl.glRotatef(baseAngle, 0, 0, 1);
        }
        // The base is drawn at a fixed 2x in x and y, and the z factor of 0 flattens the quad to z
        // = 0.
        gl.glScalef(2.00f, 2.00f, 0.00f);
        TextureHelper.drawQuad(gl, texture_base, base_vbo);
        gl.glPopMatrix();

        gl.glPushMatrix();
        gl.glTranslatef(basePos[0], basePos[1], 0.0f);
        if (defaultAnimationFlag) {
            // default animation
            gl.glRotatef(baseAngle, 0, 0, 1);
        }
        // Because this comes after the base rotation, the parts move with the base: a baseAngle of
        // 90 puts (0, 0.54) at (-0.54, 0) from basePos.
        gl.glTranslatef(optionPos[0], optionPos[1], 0.0f);
        if (optionAnimationFlag) {
            // option animation
            gl.glRotatef(optionAngle, 0, 0, 1);
        }
        // The parts keep unit size, so they appear at half the base's scale factor.
        gl.glScalef(1.00f, 1.00f, 0.00f);
        TextureHelper.drawQuad(gl, texture_flower_parts_01, parts_01_vbo);
        gl.glPopMatrix();

        mFlowerPot.onDrawFrontPot(gl);
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
    }

    @Override
    public void onDelete(GL11 gl) {
        super.onDelete(gl);
    }
}
