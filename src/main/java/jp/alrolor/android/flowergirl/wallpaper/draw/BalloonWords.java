/*
 * Keeps one speech balloon as class-wide state: show() sets its position, target size and emotion
 * and restarts its grow-in from zero, hide() only clears the visible flag, and draw(), called once
 * per frame, eases scale and opacity toward their goals and renders the matching texture.
 * loadTextures() must run on the GL thread before the first draw(), since draw() reads the texture
 * handles and the quad buffer it fills.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw;

import android.content.res.Resources;

import javax.microedition.khronos.opengles.GL11;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper;

/**
 * メインキャラクターの上に出てきて言葉を表す吹き出し
 * 一つしかないのでstaticクラスとして扱う
 *
 */
public class BalloonWords {
    /**
     * Only picks the easing direction in draw(); a hidden balloon keeps being drawn until it has
     * faded out.
     */
    private static boolean visible;
    private static float posX;
    private static float posY;
    private static float targetScale;
    private static int emotion; ///< 吹き出しの種類
    private static float scale;
    private static float opacity;

    private static int balloonLove;
    private static int balloonHappy;
    private static int balloonAngry;
    private static int balloonSurprise;
    private static int balloonSleep;
    private static int balloonEvolution;

    private static int balloonBuffer[];

    public static void hide() {
        visible = false;
    }

    public static void show(float x, float y, float scale, int emotion) {
        BalloonWords.visible = true;
        BalloonWords.posX = x;
        BalloonWords.posY = y;
        BalloonWords.targetScale = scale;
        // Resetting both to zero makes every show() replay the appearing animation, even if the
        // balloon is already on screen.
        BalloonWords.scale = 0f;
        BalloonWords.opacity = 0f;
        BalloonWords.emotion = emotion;
    }

    public static void draw(GL11 gl) {
        if (BalloonWords.visible == false) {
            // 吹き出しが見えなくなるときの演出
            if (BalloonWords.scale > 0f) {
                // Removes a third of the current value each frame, so it decays geometrically,
                // e.g. opacity 0.9, then 0.6, then 0.4.
                BalloonWords.scale -= BalloonWords.scale / 3f;
            }

            if (BalloonWords.opacity > 0f) {
                BalloonWords.opacity -= BalloonWords.opacity / 3f;
            }

            // Drawing is skipped only after both values have dropped to zero or below.
            if (BalloonWords.opacity <= 0f && BalloonWords.scale <= 0f) {
                return;
            }
        } else {
            // 吹き出しが出現するときの演出
            if (BalloonWords.scale < BalloonWords.targetScale) {
                // Closes half of the remaining gap per frame: with target 1 the scale goes 0, 0.5,
                // 0.75, 0.875, approaching without overshooting.
                BalloonWords.scale += (BalloonWords.targetScale - BalloonWords.scale) / 2f;
            }

            if (BalloonWords.opacity < 1f) {
                BalloonWords.opacity += (1f - BalloonWords.opacity) / 2f;
            }
        }

        gl.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

        gl.glPushMatrix();
        gl.glColor4f(1f, 1f, 1f, BalloonWords.opacity);
        gl.glTranslatef(BalloonWords.posX, BalloonWords.posY, 0f);
        // Width uses targetScale at once while height uses the eased scale, so the animation
        // stretches only the height; z scale is 0 because the quad is flat.
        gl.glScalef(BalloonWords.targetScale, BalloonWords.scale, 0f);
        TextureHelper.drawQuad(gl, BalloonWords.textureFor(BalloonWords.emotion), BalloonWords.balloonBuffer);
        // Color goes back to opaque white so later draws are not tinted by this balloon's opacity.
        gl.glColor4f(1f, 1f, 1f, 1f);
        gl.glPopMatrix();

        // Leaves the standard alpha blend in place for whatever is drawn next.
        gl.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
    }

    private static int textureFor(int emotion) {
        // Stays -1 for any emotion value outside 1 to 6.
        int texture = -1;
        switch (emotion) {
            case 1:
                texture = BalloonWords.balloonLove;
                break;
            case 2:
                texture = BalloonWords.balloonHappy;
                break;
            case 3:
                texture = BalloonWords.balloonAngry;
                break;
            case 4:
                texture = BalloonWords.balloonSurprise;
                break;
            case 5:
                texture = BalloonWords.balloonSleep;
                break;
            case 6:
                texture = BalloonWords.balloonEvolution;
                break;
        }
        return texture;
    }

    public static void loadTextures(GL11 gl, Resources resources) {
        BalloonWords.balloonLove = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_words_balloon_love);
        BalloonWords.balloonHappy = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_words_balloon_happy);
        BalloonWords.balloonAngry = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_words_balloon_angry);
        BalloonWords.balloonSurprise = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_words_balloon_surprise);
        BalloonWords.balloonSleep = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_words_balloon_sleep);
        BalloonWords.balloonEvolution = TextureHelper.loadTexture(gl, resources, R.drawable.wallpaper_words_balloon_evolution);
        BalloonWords.balloonBuffer = TextureHelper.createBuffers(gl);
    }
}
