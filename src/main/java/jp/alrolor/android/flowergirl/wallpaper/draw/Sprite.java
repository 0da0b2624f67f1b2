package jp.alrolor.android.flowergirl.wallpaper.draw;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import javax.microedition.khronos.opengles.GL11;

/**
 * 動きをもつすべてのスプライトの抽象クラス
 *
 */
public abstract class Sprite {
    private static final String TAG = Sprite.class.getSimpleName();

    public abstract void onInitialization(Context context, SQLiteDatabase db);
    public abstract void onLoadTexture(GL11 gl, Resources resources);
    public abstract void onResume();
    public abstract void onPause();
    public abstract void onUpdate();
    public abstract void onDraw(GL11 gl);
    public abstract void onDelete(GL11 gl);
    public abstract void onTouchEvent(float x, float y, int type);

    /**
     * 徐々に速度を落とす計算
     * @param progress 現在の進行状況
     * @param limit progressの最大値
     * @param speed progressの進む速さ
     * @return 新しい速度
     */
    public static float addSinCurvePos(int progress, int limit, float speed) {
        // 速度xy = 速度xy + (0 or (現在値 / 最大値 * -1 * 速度)) → 絶対値
        return Math.abs((limit > progress ? (float) progress / limit * -1f * speed : 0f) + speed);
    }

    /**
     * 目的地までゆっくり近づく計算
     * @param pos 現在の位置
     * @param target 目的の位置
     * @param change 変化量。よりおおきい値でさらにゆっくり近づく
     * @return 新しい座標
     */
    public static float addPosSlowdown(float pos, float target, int change) {
        if (pos < target) {
            return (float) (target - pos) / change;
        } else {
            return 0f;
        }
    }

    /**
     * 度からラジアンに変換する
     * @param degree 角度を表す値
     * @return degree(度)をラジアン値に変換した値
     */
    public static double getRadian(double degree) {
        // Example: 30 degrees gives π/6, about 0.5236.
        return Math.PI / (180.0) * degree;
    }

    /**
     * 当たり判定(円)
     * @param touchX 当たり判定をするタッチのX座標
     * @param touchY 当たり判定をするタッチのY座標
     * @return 当たっているなら true
     */
    public boolean isCircleHit(float touchX, float touchY) {
    	// With factor 0.5 the hit radius is half the width.
    	return this.isCircleHit(touchX, touchY, 0f, 0f, 0.5f);
    }

    public boolean isCircleHit(float touchX, float touchY, float factor) {
    	return this.isCircleHit(touchX, touchY, 0f, 0f, factor);
    }

    public boolean isCircleHit(float touchX, float touchY, float offsetX, float offsetY) {
    	return this.isCircleHit(touchX, touchY, offsetX, offsetY, 0.5f);
    }

    public boolean isCircleHit(float touchX, float touchY, float offsetX, float offsetY, float factor) {
        float dx = touchX - (x + offsetX);
        float dy = touchY - (y + offsetY);
        float dist = (float) Math.sqrt(dx * dx + dy * dy);
        // Only width sets the radius; height is not used.
        return (dist <= width * factor);
    }

    /**
     * 当たり判定(四角形)
     * @param touchX 当たり判定をするタッチのX座標
     * @param touchY 当たり判定をするタッチのY座標
     * @return 当たっているなら true
     */
    public boolean isSquareHit(float touchX, float touchY) {
        // The Y axis points up, so top is y + height/2. The edges count as hits.
        float left = x - width / 2f;
        float top = y + height / 2f;
        return left <= touchX && top >= touchY && left + width >= touchX && top - height <= touchY;
    }

    protected int texture; ///< テクスチャ
    protected int[] vbo;
    protected float x; ///< スプライトのＸ座標（中心）
    protected float y; ///< スプライトのＹ座標（中心）
    protected float width; ///< スプライトの幅
    protected float height; ///< スプライトの高さ
    public float alpha;
    protected boolean pause;
}
