/*
 * Renders a flower as a base quad plus a parts quad, placed between the back and front of a flower
 * pot using OpenGL ES 1.1. Initialization fixes the offsets from the inherited x and y. Texture
 * loading assigns the two images that onDraw then uses. A draw runs back pot, base, parts and
 * front pot in sequence. Update and delete do no more than call the parent class.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw.flower;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import javax.microedition.khronos.opengles.GL11;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper;

/**
 * 花4054
 */
public class Flower4054 extends BaseFlowerDrawingAbstract {

    @Override
    public void onInitialization(Context context, SQLiteDatabase db) {
        super.onInitialization(context, db);

        // Position 位置
        basePos[0] = x + 0.000000f;
        // The base is lifted 0.12 above y, so a y of 0.3 becomes 0.42.
        basePos[1] = y + 0.120000f;
        optionPos[0] = 0.000000f;
        // The parts sit 0.4 above the base pivot, measured after any base rotation.
        optionPos[1] = 0.400000f;
        scale = 2.000000f;
    }
    
    @Override
    public void onLoadTexture(GL11 gl, Resources r) {
        super.onLoadTexture(gl, r);
        
        // Load image 画像読込み
        texture_base = TextureHelper.loadTexture(gl, r, R.drawable.wallpaper_flower4054_base);
        texture_flower_parts_01 = TextureHelper.loadTexture(gl, r, R.drawable.wallpaper_flower4054_parts);
    }

    @Override
    public void onDraw(GL11 gl) {
        mFlowerPot.onDrawBackPot(gl);
        // Each quad is bracketed by push and pop, so the second quad starts again from the
        // untouched matrix.
        gl.glPushMatrix();
        gl.glTranslatef(basePos[0], basePos[1], 0.0f);
        if (defaultAnimationFlag) {
            // default animation
            gl.glRotatef(baseAngle, 0, 0, 1);
        }
        // The scale is 1 in x and y, leaving the quad at its VBO size, and the z factor of 0
        // collapses depth.
        gl.glScalef(1.00f, 1.00f, 0.00f);
        TextureHelper.drawQuad(gl, texture_base, base_vbo);
        gl.glPopMatrix();

        gl.glPushMatrix();
        gl.glTranslatef(basePos[0], basePos[1], 0.0f);
        if (defaultAnimationFlag) {
            // default animation
            gl.glRotatef(baseAngle, 0, 0, 1);
        }
        // This is applied after baseAngle, so at a base angle of 90 degrees the (0, 0.4) offset
        // turns into (-0.4, 0) around basePos.
        gl.glTranslatef(optionPos[0], optionPos[1], 0.0f);
        if (optionAnimationFlag) {
            // option animation
            gl.glRotatef(optionAngle, 0, 0, 1);
        }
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
