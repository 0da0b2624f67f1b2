/*
 * Draws a potted flower as two textured quads, a stem and one flower part, between the pot's back
 * and front layers. onInitialization sets the anchor and the part's offset, onLoadTexture loads
 * the two textures, and onDraw composes them each frame from the inherited angles and animation
 * flags.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw.flower;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import javax.microedition.khronos.opengles.GL11;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper;

public class Flower4044 extends BaseFlowerDrawingAbstract
{

    @Override
	public void onDelete(GL11 gl)
	{
		super.onDelete(gl);
	}

	@Override
	public void onDraw(GL11 gl)
	{
        // 鉢植え描画
        mFlowerPot.onDrawBackPot(gl);

		// The stem gets its own push/pop pair, so its 2x scale and rotation never reach the flower
		// part.
		gl.glPushMatrix();
	
		gl.glTranslatef(basePos[0], basePos[1], 0);
		if (defaultAnimationFlag)
		{
			gl.glRotatef(baseAngle, 0, 0, 1);
		}
		// 大きさを設定
		gl.glScalef(2.0f, 2.0f, 0);
		
		// 花茎を描画
		TextureHelper.drawQuad(gl, texture_base, base_vbo);

		gl.glPopMatrix();

		
		//
		// 最初の状態を保存
		//
		gl.glPushMatrix();
		
		
		// 中心位置へ移動
		gl.glTranslatef(basePos[0], basePos[1], 0);
		
		// 全体回転
		if (defaultAnimationFlag)
		{
			gl.glRotatef(baseAngle, 0, 0, 1);
		}
		
		// 1段目の位置に変換
		gl.glTranslatef(optionPos[0], optionPos[1], 0);
		// 1段目を回転
		if (optionAnimationFlag)
		{
			gl.glRotatef(optionAngle, 0, 0, 1);
		}
		
        // 大きさを設定
        gl.glScalef(1.0f, 1.0f, 0.0f);

		// 1段目の花を描画
		TextureHelper.drawQuad(gl, texture_flower_parts_01, parts_01_vbo);
		
		//
		// 描画前の状態に戻す(移動とかなかったことにする)
		//
		gl.glPopMatrix();
		
        // 鉢植え描画
        mFlowerPot.onDrawFrontPot(gl);

	}

	@Override
	public void onInitialization(Context context, SQLiteDatabase db)
	{
		super.onInitialization(context, db);

		//
		// 描画位置を設定
		//
		// 基本となる座標位置
		basePos[0] = this.x + 0.0f;
		// The anchor is the inherited x, y lifted by 0.12, and both draw passes translate here
		// first.
		basePos[1] = this.y + 0.12f;

		//
		// 描画相対位置を設定
		//
		// 1段目の座標オフセット
		optionPos[0] = 0.0f;
		optionPos[1] = 0.43f;
		
		scale = 2.0f;
	}

	@Override
	public void onLoadTexture(GL11 gl, Resources resources)
	{
		super.onLoadTexture(gl, resources);
		// テクスチャの読み込み
		texture_base = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_flower4044_base);
		texture_flower_parts_01 = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_flower4044_parts);
		
	}

	@Override
	public void onUpdate()
	{
		super.onUpdate();
	}
}
