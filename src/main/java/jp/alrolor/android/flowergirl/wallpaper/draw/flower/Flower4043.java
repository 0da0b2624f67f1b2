/*
 * Draws one flower as a base quad with a parts quad on it, layered between the back and front
 * parts of its pot. onInitialization derives basePos and optionPos from the inherited x and y, and
 * onLoadTexture fills the two handles. onDraw reads these fields, so both calls must precede it.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw.flower;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import javax.microedition.khronos.opengles.GL11;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper;

public class Flower4043 extends BaseFlowerDrawingAbstract {


    @Override
    public void onDraw(GL11 gl) {

        mFlowerPot.onDrawBackPot(gl);

        /* ベース */
        gl.glPushMatrix();
        {
            // 画像の位置を変換
            gl.glTranslatef(basePos[0], basePos[1], 0);

            // 回転
            if (defaultAnimationFlag) {
                gl.glRotatef(baseAngle, 0, 0, 1);
            }

            // 拡大縮小
            gl.glScalef(2.0f, 2.0f, 0);
            TextureHelper.drawQuad(gl, texture_base, base_vbo);
        }
        gl.glPopMatrix();

        /* options */
        gl.glPushMatrix();
        {
            // The parts quad reuses the base transform, so it follows the base: at baseAngle 180,
            // optionPos (0, 0.26) becomes an offset of (0, -0.26) from basePos.
            gl.glTranslatef(basePos[0], basePos[1], 0);

            // 回転
            if (defaultAnimationFlag) {
                gl.glRotatef(baseAngle, 0, 0, 1);
            }

            // 画像の位置を変換
            gl.glTranslatef(optionPos[0], optionPos[1], 0);

            // 回転
            if (optionAnimationFlag) {
                gl.glRotatef(optionAngle, 0, 0, 1);
            }

            gl.glScalef(1.0f, 1.0f, 0);

            TextureHelper.drawQuad(gl, texture_flower_parts_01, parts_01_vbo);
        }
        gl.glPopMatrix();

        mFlowerPot.onDrawFrontPot(gl);
    }

    @Override
    public void onInitialization(Context context, SQLiteDatabase db) {
        super.onInitialization(context, db);

        // ベース花の位置を設定
        basePos[0] = x + 0.0f;
        // The base sits 0.12 above the anchor, so x = 0.2 and y = -0.3 give basePos (0.2, -0.18).
        basePos[1] = y + 0.12f;
        // オプション花の位置を設定
        optionPos[0] = 0.0f;
        optionPos[1] = 0.26f;

        // 花の大きさを設定
        scale = 2.0f;
    }

    @Override
    public void onLoadTexture(final GL11 gl, final Resources res) {
        super.onLoadTexture(gl, res);

        // Runs after the superclass load. onDraw pairs this handle with base_vbo and the parts
        // handle with parts_01_vbo.
        texture_base = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_flower4043_base);
        texture_flower_parts_01 = TextureHelper.loadTexture(gl, res,
                R.drawable.wallpaper_flower4043_parts);
    }

    @Override
    public void onDelete(GL11 gl) {
        super.onDelete(gl);
    }

    @Override
    public void onUpdate() {
        // Adds nothing beyond the superclass update.
        super.onUpdate();
    }
}
