/*
 * Draws a flower made of a base quad and a parts quad inside a flower pot's back and front layers
 * using OpenGL ES 1.1. Setup computes positions from the inherited x and y. Texture loading
 * supplies the two images that drawing uses. Each frame draws back pot, base, parts and front pot
 * in that order. Update and delete are pure pass-throughs to the parent class.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw.flower;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import javax.microedition.khronos.opengles.GL11;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper;

/**
 * 花4056
 */
public class Flower4056 extends BaseFlowerDrawingAbstract {

    @Override
    public void onInitialization(Context context, SQLiteDatabase db) {
        super.onInitialization(context, db);

        // Position 位置
        basePos[0] = x + 0.000000f;
        // The base is raised 0.12 above y, so a y of 0.25 yields 0.37.
        basePos[1] = y + 0.120000f;
        optionPos[0] = 0.000000f;
        // The parts are offset 0.48 up from the base pivot, within the rotated base frame.
        optionPos[1] = 0.480000f;
        scale = 2.000000f;
    }
    
    @Override
    public void onLoadTexture(GL11 gl, Resources r) {
        super.onLoadTexture(gl, r);
        
        // Load image 画像読込み
        texture_base = TextureHelper.loadTexture(gl, r, R.drawable.wallpaper_flower4056_base);
        texture_flower_parts_01 = TextureHelper.loadTexture(gl, r, R.drawable.wallpaper_flower4056_parts);
    }

    @Override
    public void onDraw(GL11 gl) {
        mFlowerPot.onDrawBackPot(gl);
        // Each push is matched by a pop, so the caller's matrix is intact when the front pot is
        // drawn.
        gl.glPushMatrix();
        gl.glTranslatef(basePos[0], basePos[1], 0.0f);
        if (defaultAnimationFlag) {
            // default animation
            gl.glRotatef(baseAngle, 0, 0, 1);
        }
        // The 1x scale in x and y keeps the VBO dimensions, and the z factor of 0 flattens the
        // quad.
        gl.glScalef(1.00f, 1.00f, 0.00f);
        TextureHelper.drawQuad(gl, texture_base, base_vbo);
        gl.glPopMatrix();

        gl.glPushMatrix();
        gl.glTranslatef(basePos[0], basePos[1], 0.0f);
        if (defaultAnimationFlag) {
            // default animation
            gl.glRotatef(baseAngle, 0, 0, 1);
        }
        // Coming after the base rotation, the parts follow the base: a 90 degree baseAngle maps
        // (0, 0.48) to (-0.48, 0) from basePos.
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
