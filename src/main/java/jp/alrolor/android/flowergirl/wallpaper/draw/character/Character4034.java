/*
 * Draws character 4035 as textured quads and gives its three head ornaments a small sway: one on
 * top and a pair at the sides. onLoadTexture fills a texture handle and buffer array for each
 * part. onUpdate advances the sway counters and angles on each tick, and onDraw reads those angles
 * to place the parts in a fixed sequence. onDelete releases the same pairs. Every head part is
 * placed from posHair plus the head offset, and it turns with headAngle while a head animation
 * flag is on.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw.character;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import javax.microedition.khronos.opengles.GL11;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.util.PreferenceHelper;
import jp.alrolor.android.flowergirl.wallpaper.gl.RenderThread;
import jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper;

/**
 * キャラクターNo.4034クラス.
 */
public class Character4034 extends BaseCharacterDrawingAbstract {
    /** サイドのオプション用の値 */
    private double addSideOptionAngle;
    /**
     * Side sway angle in degrees, as handed to glRotatef. It is the sine of the phase above times
     * 5, so it stays within -5 to 5, and it is reset to 0 at the end of each run.
     */
    private float sideOptionAngle;

    /** トップのオプション用の値 */
    private double addTopOptionAngle;
    /**
     * Top sway angle in degrees. It is the sine of its phase times 6, so it stays within -6 to 6.
     */
    private float topOptionAngle;

    /** サイドオプションアニメーション判定用 */
    private boolean sideOptionAnimationFlag;

    /** トップオプションアニメーション判定用 */
    private boolean topOptionAnimaionFlag;

    /**
     * Steps taken in the current top sway run. It counts from 0 up to 90, and the next update sets
     * it back to 0.
     */
    private int topOptionAnimationCount;

    /**
     * Steps taken in the current side sway run, limited to 10.
     */
    private int sideOptionAnimationCount;

    /**
     * Texture handles set in onLoadTexture for the top, right and left ornaments and released in
     * onDelete; each is 0 until loading runs.
     */
    private int texture_option_top;
    private int texture_option_right;
    private int texture_option_left;

    /**
     * Buffer arrays paired with the textures above and passed with them to drawQuad; each is null
     * until onLoadTexture runs.
     */
    private int[] topOption_vbo;
    private int[] rightOption_vbo;
    private int[] leftOption_vbo;

    /* (非 Javadoc)
     * @see jp.alrolor.android.flowergirl.wallpaper.draw.character.BaseCharacterDrawingAbstract#onDelete(javax.microedition.khronos.opengles.GL11)
     */
    @Override
    public void onDelete(GL11 gl) {
        // Base cleanup runs first. Then each of the ten texture and buffer pairs set in
        // onLoadTexture is released, one to one, so a part added to loading needs a matching
        // release here.
        super.onDelete(gl);

        TextureHelper.deleteTexture(gl, texture_frontHair);
        TextureHelper.deleteBuffers(gl, frontHair_vbo);

        TextureHelper.deleteTexture(gl, texture_hairShadow);
        TextureHelper.deleteBuffers(gl, hairShadow_vbo);

        TextureHelper.deleteTexture(gl, texture_body);
        TextureHelper.deleteBuffers(gl, body_vbo);

        TextureHelper.deleteTexture(gl, texture_leftArm);
        TextureHelper.deleteBuffers(gl, leftArm_vbo);

        TextureHelper.deleteTexture(gl, texture_rightArm);
        TextureHelper.deleteBuffers(gl, rightArm_vbo);

        TextureHelper.deleteTexture(gl, texture_leftLeg);
        TextureHelper.deleteBuffers(gl, leftLeg_vbo);

        TextureHelper.deleteTexture(gl, texture_rightLeg);
        TextureHelper.deleteBuffers(gl, rightLeg_vbo);

        TextureHelper.deleteTexture(gl, texture_option_top);
        TextureHelper.deleteBuffers(gl, topOption_vbo);

        TextureHelper.deleteTexture(gl, texture_option_left);
        TextureHelper.deleteBuffers(gl, leftOption_vbo);

        TextureHelper.deleteTexture(gl, texture_option_right);
        TextureHelper.deleteBuffers(gl, rightOption_vbo);
    }

    /**
     * 各パーツの描画処理.
     * <p>
     * 実際の描画処理を行う。
     * </p>
     *
     * @param gl インターフェース
     */
    @Override
    public void onDraw(GL11 gl) {
        // Calls run in this fixed sequence, which decides layering where quads overlap: the top
        // ornament comes first, before the arms and body, and the side ornaments come last, after
        // the front hair.
        onDrawHeadRibon(gl);
        onRightArmDraw(gl);
        onBodyDraw(gl);
        onLeftArmDraw(gl);
        onFaceDraw(gl);
        onLeftLegDraw(gl);
        onRightLegDraw(gl);
        onFrontHairDraw(gl);
        onDrawSideHeadParts(gl);
    }

    /**
     * 頭オプション描画.
     * <p>
     * 頭オプションの描画処理を行う。
     * </p>
     */
    public void onDrawHeadRibon(GL11 gl) {
        gl.glPushMatrix();

        // Moves to the head anchor and applies the head rotation before the ornament offset, so
        // the ornament swings with the head around that anchor.
        gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0);
        if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag){
            gl.glRotatef(headAngle, 0, 0, 1);
        }
        // Offset from the head anchor to the top ornament, measured in the already rotated head
        // frame.
        gl.glTranslatef(0.13f, 0.9f, 0);
        // A z scale of 0 flattens the quad into the z = 0 plane and leaves x and y unscaled.
        gl.glScalef(1, 1, 0);
        // Rotates by the negated sway after the offset, so the quad turns about its own placement
        // point; a sway of 6 tilts it by -6 degrees.
        if(topOptionAnimaionFlag){
            gl.glRotatef(topOptionAngle * -1, 0, 0, 1);
        }
        TextureHelper.drawQuad(gl, texture_option_top, topOption_vbo);

        // Restores the pushed matrix so the next part starts from the untouched transform.
        gl.glPopMatrix();
    }

    /**
     * サイドオプション描画.
     * <p>
     * サイドオプションの描画処理を行う。
     * </p>
     */
    public void onDrawSideHeadParts(GL11 gl) {
        /* 右側 */
        gl.glPushMatrix();

        // The right ornament uses the same head anchor and head rotation as the other head parts.
        gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0);
        if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag){
            gl.glRotatef(headAngle, 0, 0, 1);
        }
        gl.glTranslatef(-0.35f, 0.43f, 0);
        if(sideOptionAnimationFlag){
            // The right side rotates by the negated angle and the left side by the plain angle, so
            // the pair tilts in mirror image; a sway of 5 gives -5 degrees here and +5 on the
            // left.
            gl.glRotatef(sideOptionAngle * -1, 0, 0, 1);
        }
        // Halves the quad after the rotation, so the pivot stays at the offset point.
        gl.glScalef(0.5f, 0.5f, 0);
        TextureHelper.drawQuad(gl, texture_option_right, rightOption_vbo);

        gl.glPopMatrix();

        /* 左側 */
        gl.glPushMatrix();

        // The left ornament rebuilds the head transform from scratch, because the matrix was
        // popped after the right one.
        gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0);
        if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag){
            gl.glRotatef(headAngle, 0, 0, 1);
        }
        gl.glTranslatef(0.3125f, 0.41f, 0);
        if(sideOptionAnimationFlag){
            gl.glRotatef(sideOptionAngle, 0, 0, 1);
        }
        gl.glScalef(0.5f, 0.5f, 0);
        TextureHelper.drawQuad(gl, texture_option_left, leftOption_vbo);

        gl.glPopMatrix();
    }

    /**
     * 前髪描画.
     * <p>
     * 前髪の描画処理を行う。
     * </p>
     */
    @Override
    public void onFrontHairDraw(GL11 gl) {
        gl.glPushMatrix();

        // The front hair follows the same anchor and head rotation, so it stays aligned with the
        // ornaments.
        gl.glTranslatef(posHair[0] + addHeadX, posHair[1] + addHeadY, 0);
        if(defaultHeadAnimationFlag || sleepHeadRotationAnimationFlag){
            gl.glRotatef(headAngle, 0, 0, 1);
        }
        gl.glTranslatef(0, 0.25f, 0);
        // Doubles the quad in x and y and flattens z.
        gl.glScalef(2, 2, 0);
        TextureHelper.drawQuad(gl, texture_frontHair, frontHair_vbo);

        gl.glPopMatrix();
    }

    /* (非 Javadoc)
     * @see jp.alrolor.android.flowergirl.wallpaper.draw.character.BaseCharacterDrawingAbstract#onInitialization(android.content.Context, android.database.sqlite.SQLiteDatabase)
     */
    @Override
    public void onInitialization(Context context, SQLiteDatabase db) {
        // Base initialization runs first, so evolutionTiming is stored as it stands after that
        // call.
        super.onInitialization(context, db);

        // 進化タイミングを保存する
        PreferenceHelper.putInt(context, "preferences_evolution_timing", evolutionTiming);
    }

    /* (非 Javadoc)
     * @see jp.alrolor.android.flowergirl.wallpaper.draw.character.BaseCharacterDrawingAbstract#onLoadTexture(javax.microedition.khronos.opengles.GL11, android.content.res.Resources)
     */
    @Override
    public void onLoadTexture(GL11 gl, Resources res) {
        // Base loading runs first. This method must run before onDraw, because every draw call
        // reads the handles assigned below.
        super.onLoadTexture(gl, res);

        /* 前髪 */
        texture_frontHair = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4034_front_hair);
        frontHair_vbo = TextureHelper.createBuffers(gl);

        /* 髪の影 */
        texture_hairShadow = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4034_hair_shadow);
        hairShadow_vbo = TextureHelper.createBuffers(gl);

        /* 体 */
        texture_body = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4034_body);
        body_vbo = TextureHelper.createBuffers(gl);

        /* 左手 */
        texture_leftArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4034_arm_left);
        leftArm_vbo = TextureHelper.createBuffers(gl);

        /* 右手 */
        texture_rightArm = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4034_arm_right);
        rightArm_vbo = TextureHelper.createBuffers(gl);

        /* 左脚 */
        texture_leftLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4034_leg_left);
        leftLeg_vbo = TextureHelper.createBuffers(gl);

        /* 右脚 */
        texture_rightLeg = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4034_leg_right);
        rightLeg_vbo = TextureHelper.createBuffers(gl);

        /* トップオプション */
        texture_option_top = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4034_headparts);
        // The ornament resources used by onDrawHeadRibon and onDrawSideHeadParts.
        topOption_vbo = TextureHelper.createBuffers(gl);

        /* サイドオプション-左 */
        texture_option_left = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4034_headparts_left);
        leftOption_vbo = TextureHelper.createBuffers(gl);

        /* サイドオプション-右 */
        texture_option_right = TextureHelper.loadTexture(gl, res, R.drawable.wallpaper_chara4034_headparts_right);
        rightOption_vbo = TextureHelper.createBuffers(gl);
    }

    /* (非 Javadoc)
     * @see jp.alrolor.android.flowergirl.wallpaper.draw.character.BaseCharacterDrawingAbstract#onUpdate()
     */
    @Override
    public void onUpdate() {
        // Base update runs before the ornament sway is advanced, so the next draw sees both.
        super.onUpdate();

        /* 頭オプション */
        if(!topOptionAnimaionFlag){
            // While idle, each update starts the top sway when nextInt(100) returns 0, about one
            // update in a hundred.
            if(RenderThread.random.nextInt(100) == 0) topOptionAnimaionFlag = true;
        }else{
            if(topOptionAnimationCount < 90){
                // The phase grows by 4 per step, so 90 steps carry it from 4 to 360; the sine
                // times 6 keeps the angle within -6 to 6.
                addTopOptionAngle+= 4.0f;
                topOptionAngle = (float) Math.sin(getRadian(addTopOptionAngle)) * 6.0f;
                topOptionAnimationCount++;
            }else{
                // The update after the 90th step ends the run. It zeroes the counter, phase and
                // angle so the next run starts from phase 0, and the draw then skips the sway
                // rotation.
                topOptionAnimationCount = 0;
                topOptionAngle = 0.0f;
                addTopOptionAngle = 0.0f;
                topOptionAnimaionFlag = false;
            }
        }

        /* サイドのオプション */
        if(!sideOptionAnimationFlag){
            // The side sway starts when nextInt(50) returns 0, about twice as often as the top
            // one.
            if(RenderThread.random.nextInt(50) == 0) sideOptionAnimationFlag = true;
        }else{
            if(sideOptionAnimationCount < 10){
                // Adds 18 per step, so 10 steps take the phase from 18 to 180, and the sine times
                // 5 bounds the angle to 5 either way.
                addSideOptionAngle += 18;
                sideOptionAngle = (float) Math.sin(getRadian(addSideOptionAngle)) * 5.0f;
                sideOptionAnimationCount++;
            }else{
                // The update after the 10th step clears the counter, phase, angle and flag, as the
                // top ornament does.
                sideOptionAnimationCount = 0;
                sideOptionAngle = 0.0f;
                addSideOptionAngle = 0.0f;
                sideOptionAnimationFlag = false;
            }
        }
    }
}
