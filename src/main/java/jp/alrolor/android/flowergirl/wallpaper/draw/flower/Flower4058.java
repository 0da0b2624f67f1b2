/*
 * Renders a base quad and a parts quad as one flower, drawn between the back and front of a flower
 * pot in OpenGL ES 1.1. onInitialization derives positions from the inherited x and y.
 * onLoadTexture assigns the two textures that drawing reads. onDraw calls back pot, base, parts
 * and front pot in order. onUpdate and onDelete delegate entirely to the parent class.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw.flower;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import javax.microedition.khronos.opengles.GL11;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper;

/**
 * 花4058
 */
public class Flower4058 extends BaseFlowerDrawingAbstract {

    @Override
    public void onInitialization(Context context, SQLiteDatabase db) {
        super.onInitialization(context, db);

        // Position 位置
        basePos[0] = x + 0.000000f;
        // The base is set 0.12 above y, so a y of 0.6 gives 0.72.
        basePos[1] = y + 0.120000f;
        optionPos[0] = 0.000000f;
        // The parts offset is 0.235 from the base pivot, the smallest offset among these flowers,
        // and it is applied in the rotated base frame.
        optionPos[1] = 0.235000f;
        scale = 2.000000f;
    }
    
    @Override
    public void onLoadTexture(GL11 gl, Resources r) {
        super.onLoadTexture(gl, r);
        
        // Load image 画像読込み
        texture_base = TextureHelper.loadTexture(gl, r, R.drawable.wallpaper_flower4058_base);
        texture_flower_parts_01 = TextureHelper.loadTexture(gl, r, R.drawable.wallpaper_flower4058_parts);
    }

    @Override
    public void onDraw(GL11 gl) {
        mFlowerPot.onDrawBackPot(gl);
        // Push/pop keeps each quad's transforms local, so the parts block must repeat the base
        // translation and rotation.
        gl.glPushMatrix();
        gl.glTranslatef(basePos[0], basePos[1], 0.0f);
        if (defaultAnimationFlag) {
            // default animation
            gl.glRotatef(baseAngle, 0, 0, 1);
        }
        // A unit scale in x and y draws the VBO as-is, and the z factor of 0 flattens it.
        gl.glScalef(1.00f, 1.00f, 0.00f);
        TextureHelper.drawQuad(gl, texture_base, base_vbo);
        gl.glPopMatrix();

        gl.glPushMatrix();
        gl.glTranslatef(basePos[0], basePos[1], 0.0f);
        if (defaultAnimationFlag) {
            // default animation
            gl.glRotatef(baseAngle, 0, 0, 1);
        }
        // Since this follows the base rotation, a baseAngle of 90 takes (0, 0.235) to (-0.235, 0)
        // relative to basePos.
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
