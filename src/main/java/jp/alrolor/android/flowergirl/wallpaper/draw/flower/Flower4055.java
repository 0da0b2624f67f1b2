/*
 * Draws a two-layer animated flower, a base quad and a parts quad, sandwiched between the rear and
 * front halves of a flower pot in OpenGL ES 1.1. onInitialization derives placement from the
 * inherited x and y. onLoadTexture fills the two texture fields that onDraw reads. onDraw issues
 * rear pot, base, parts and front pot in order. onUpdate and onDelete just forward to the parent
 * class.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw.flower;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import javax.microedition.khronos.opengles.GL11;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper;

/**
 * 花4055
 */
public class Flower4055 extends BaseFlowerDrawingAbstract {

    @Override
    public void onInitialization(Context context, SQLiteDatabase db) {
        super.onInitialization(context, db);

        // Position 位置
        basePos[0] = x + 0.000000f;
        // The base is placed 0.12 above the inherited y, so a y of 0 gives 0.12.
        basePos[1] = y + 0.120000f;
        optionPos[0] = 0.000000f;
        // The parts are offset 0.28 from the base pivot, in the frame left after the base
        // rotation.
        optionPos[1] = 0.280000f;
        scale = 2.000000f;
    }
    
    @Override
    public void onLoadTexture(GL11 gl, Resources r) {
        super.onLoadTexture(gl, r);
        
        // Load image 画像読込み
        texture_base = TextureHelper.loadTexture(gl, r, R.drawable.wallpaper_flower4055_base);
        texture_flower_parts_01 = TextureHelper.loadTexture(gl, r, R.drawable.wallpaper_flower4055_parts);
    }

    @Override
    public void onDraw(GL11 gl) {
        mFlowerPot.onDrawBackPot(gl);
        // Push/pop isolates each quad's transform, so the parts block must repeat the base
        // translation and rotation itself.
        gl.glPushMatrix();
        gl.glTranslatef(basePos[0], basePos[1], 0.0f);
        if (defaultAnimationFlag) {
            // default animation
            gl.glRotatef(baseAngle, 0, 0, 1);
        }
        // A unit scale in x and y keeps the VBO size, and the z factor of 0 flattens depth.
        gl.glScalef(1.00f, 1.00f, 0.00f);
        TextureHelper.drawQuad(gl, texture_base, base_vbo);
        gl.glPopMatrix();

        gl.glPushMatrix();
        gl.glTranslatef(basePos[0], basePos[1], 0.0f);
        if (defaultAnimationFlag) {
            // default animation
            gl.glRotatef(baseAngle, 0, 0, 1);
        }
        // Since this follows the base rotation, a baseAngle of 90 moves the (0, 0.28) offset to
        // (-0.28, 0) relative to basePos.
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
