/*
 * Draws a flower as a base quad and a parts quad between the back and front of a flower pot in
 * OpenGL ES 1.1. Initialization derives positions and a scale of 1.75 from the inherited x and y.
 * Texture loading supplies the two images. Drawing issues back pot, base, parts and front pot in
 * that order. Update and delete only delegate to the parent class.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw.flower;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import javax.microedition.khronos.opengles.GL11;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper;

/**
 * 花8001
 */
public class Flower8001 extends BaseFlowerDrawingAbstract {
    @Override
    public void onInitialization(Context context, SQLiteDatabase db) {
        super.onInitialization(context, db);

        // Position 位置
        basePos[0] = x + -0.000000f;
        // The base goes 0.125 above y, so a y of 0.5 gives 0.625, and adding -0 leaves x as it is.
        basePos[1] = y + 0.125000f;
        optionPos[0] = 0.000000f;
        optionPos[1] = 0.500000f;
        // onDraw reads this field for the base quad's size.
        scale = 1.750000f;
    }
    
    @Override
    public void onLoadTexture(GL11 gl, Resources r) {
        super.onLoadTexture(gl, r);
        
        // Load image 画像読込み
        texture_base = TextureHelper.loadTexture(gl, r, R.drawable.wallpaper_flower8001_base);
        texture_flower_parts_01 = TextureHelper.loadTexture(gl, r, R.drawable.wallpaper_flower8001_parts);
    }

    @Override
    public void onDraw(GL11 gl) {
        mFlowerPot.onDrawBackPot(gl);
        // Each push/pop pair confines its transforms, so both quads start from the caller's
        // matrix.
        gl.glPushMatrix();
        gl.glTranslatef(basePos[0], basePos[1], 0.0f);
        if (defaultAnimationFlag) {
            // basic animation
            gl.glRotatef(baseAngle, 0, 0, 1);
        }
        // The base uses the scale field, 1.75 after initialization, and the z factor of 0 flattens
        // the quad.
        gl.glScalef(scale, scale, 0.00f);
        TextureHelper.drawQuad(gl, texture_base, base_vbo);
        gl.glPopMatrix();

        gl.glPushMatrix();
        gl.glTranslatef(basePos[0], basePos[1], 0.0f);
        if (defaultAnimationFlag) {
            // basic animation
            gl.glRotatef(baseAngle, 0, 0, 1);
        }
        // Coming after the base rotation, the parts follow it: a baseAngle of 90 maps (0, 0.5) to
        // (-0.5, 0) from basePos.
        gl.glTranslatef(optionPos[0], optionPos[1], 0.0f);
        if (optionAnimationFlag) {
            // option animation
            gl.glRotatef(optionAngle, 0, 0, 1);
        }
        // The parts size is a literal 1.75 and does not read the scale field.
        gl.glScalef(1.75f, 1.75f, 0.00f);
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
