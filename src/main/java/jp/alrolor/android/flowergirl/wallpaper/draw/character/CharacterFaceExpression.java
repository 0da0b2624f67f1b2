/*
 * Holds one character's set of face textures and chooses which one is drawn. onFaceLoadTexture
 * builds drawable resource names from the character ID, the expression and, for the default eyes,
 * the eye colour, and loads one texture per expression. selectExpression then copies one of those
 * handles into texture, and onDraw renders it on the buffers made by createVBO. The calls must
 * come in order: setEyeColor before onFaceLoadTexture, that load before selectExpression, and
 * createVBO before onDraw.
 */
package jp.alrolor.android.flowergirl.wallpaper.draw.character;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper;

/**
 * キャラクターの表情を表すクラスです。
 * @see jp.alrolor.android.flowergirl.wallpaper.draw.character.CharacterFaceExpression#selectExpression(int characterEyeExpression)
 * 
 */
public class CharacterFaceExpression {
	/**
	 * Log tag, used only for the warning in selectExpression.
	 */
	private static final String TAG = CharacterFaceExpression.class.getSimpleName();

	/**
	 * 目の表情を表す<code>キャラクターID</code>の定数です。
	 * @see jp.alrolor.android.flowergirl.wallpaper.draw.character.CharacterFaceExpression
	 *  
	 */
	public static final int CHARACTER_DEFAULT = 0;
	/**
	 * ツンデレキャラ用のテクスチャーを読み込むための識別子です。
	 * @see jp.alrolor.android.flowergirl.wallpaper.draw.character.CharacterFaceExpression
	 *  
	 */
	public static final int CHARACTER_TUNDERE = 1;

	/**
	 * ジト目キャラ用のテクスチャーを読み込むための識別子です。
	 * @see jp.alrolor.android.flowergirl.wallpaper.draw.character.CharacterFaceExpression
	 *  
	 */
	public static final int CHARACTER_ZITOME = 2;

	/**
	 * デレデレキャラキャラ用のテクスチャーを読み込むための識別子です。
	 * @see jp.alrolor.android.flowergirl.wallpaper.draw.character.CharacterFaceExpression
	 *  
	 */
	public static final int CHARACTER_UNFUSSY = 3;
	/**
	 * カノンキャラ用のテクスチャーを読み込むための識別子です。
	 * @see jp.alrolor.android.flowergirl.wallpaper.draw.character.CharacterFaceExpression
	 *  
	 */
	public static final int CHARACTER_KANON = 4;
	
	/**
	 * デフォルト状態の<code>表情ID</code>の定数です。
	 * @see jp.alrolor.android.flowergirl.wallpaper.draw.character.CharacterFaceExpression#selectExpression(int characterEyeExpression)
	 *  
	 */
	public static final int EXPRESSION_DEFAULT = 0;
	/**
	 * 喜んでいる状態の<code>表情ID</code>の定数です。
	 * @see jp.alrolor.android.flowergirl.wallpaper.draw.character.CharacterFaceExpression#selectExpression(int characterEyeExpression)
	 *  
	 */
	public static final int EXPRESSION_HAPPY = 1;
	/**
	 * 微笑んでいる状態の<code>表情ID</code>の定数です。
	 * @see jp.alrolor.android.flowergirl.wallpaper.draw.character.CharacterFaceExpression#selectExpression(int characterEyeExpression)
	 *  
	 */
	public static final int EXPRESSION_SMILE = 2;
	/**
	 * 驚いている状態の<code>表情ID</code>の定数です。
	 * @see jp.alrolor.android.flowergirl.wallpaper.draw.character.CharacterFaceExpression#selectExpression(int characterEyeExpression)
	 *  
	 */
	public static final int EXPRESSION_SURPRISE = 3;
	/**
	 * 睡眠状態の<code>表情ID</code>の定数です。
	 * @see jp.alrolor.android.flowergirl.wallpaper.draw.character.CharacterFaceExpression#selectExpression(int characterEyeExpression)
	 *  
	 */
	public static final int EXPRESSION_SLEEP = 4;
	/**
	 * 怒っている状態の<code>表情ID</code>の定数です。
	 * @see jp.alrolor.android.flowergirl.wallpaper.draw.character.CharacterFaceExpression#selectExpression(int characterEyeExpression)
	 *  
	 */
	public static final int EXPRESSION_ANGRY = 5;
	/**
	 * 瞬き状態の<code>表情ID</code>の定数です。
	 * @see jp.alrolor.android.flowergirl.wallpaper.draw.character.CharacterFaceExpression#selectExpression(int characterEyeExpression)
	 *  
	 */
	public static final int EXPRESSION_BLINK = 6;
	
	/**
	 * 黒色の瞳の色を表す<code>瞳IDの</code>の定数です。
	 * @see jp.alrolor.android.flowergirl.wallpaper.draw.character.CharacterFaceExpression#setEyeColor(int characterEyeColor)
	 *  
	 */
	public static final int EYE_COLOR_BLACK = 0;
	/**
	 * 赤色の瞳の色を表す<code>瞳IDの</code>の定数です。
	 * @see jp.alrolor.android.flowergirl.wallpaper.draw.character.CharacterFaceExpression#setEyeColor(int characterEyeColor)
	 *  
	 */
	public static final int EYE_COLOR_RED = 1;

	/**
	 * 青色の瞳の色を表す<code>瞳IDの</code>の定数です。
	 * @see jp.alrolor.android.flowergirl.wallpaper.draw.character.CharacterFaceExpression#setEyeColor(int characterEyeColor)
	 *  
	 */
	public static final int EYE_COLOR_BLUE = 2;

	/**
	 * 緑色の瞳の色を表す<code>瞳IDの</code>の定数です。
	 * @see jp.alrolor.android.flowergirl.wallpaper.draw.character.CharacterFaceExpression#setEyeColor(int characterEyeColor)
	 *  
	 */
	public static final int EYE_COLOR_GREEN = 3;
	/**
	 * 黄色の瞳の色を表す<code>瞳IDの</code>の定数です。
	 * @see jp.alrolor.android.flowergirl.wallpaper.draw.character.CharacterFaceExpression#setEyeColor(int characterEyeColor)
	 *  
	 */
	public static final int EYE_COLOR_YELLOW = 4;

	/**
	 * 茶色の瞳の色を表す<code>瞳IDの</code>の定数です。
	 * @see jp.alrolor.android.flowergirl.wallpaper.draw.character.CharacterFaceExpression#setEyeColor(int characterEyeColor)
	 *  
	 */
	public static final int EYE_COLOR_BROWN = 5;	
	
	/** テクスチャーを保持する<code>int</code>型の変数 */
	private int texture,
	texture_Expression_Happy,
	texture_Expression_Smile, texture_Expression_Surprise,
	texture_Expression_Sleep, texture_Expression_Angry, texture_Expression_Blink,
	texture_Default_Eye;

	/** OpenGLESに関連する<code>int</code>の配列 */
	private int[] vbo;

	/**
	 * Eye colour ID that onFaceLoadTexture appends to the default-eye resource name; it stays 0 if
	 * setEyeColor is never called.
	 */
	private int eyeColor;

	/**
	 * <code>CharacterFaceExpression</code> を構築します。初期化処理で設定する項目はありません。
	 */
	public CharacterFaceExpression() {

	}

	/**
	 * OpenGLESのオブジェクトを作成するメソッドです。
	 * 
	 * @param gl
	 *            OpenGLESのインスタンス
	 * @see jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper#createBuffers(GL11)
	 */
	public void createVBO(GL11 gl) {
		// Keeps the buffer array returned by the helper; onDraw passes it on, so this must run
		// before the first draw.
		vbo = TextureHelper.createBuffers(gl);
	}

	/**
	 * OpenGLESのオブジェクトを破棄するメソッドです。
	 * 
	 * @param gl
	 *            OpenGLESのインスタンス
	 */
	public void deleteVBO(GL11 gl) {
		// Passes the array from createVBO to the helper for deletion; the field itself is not
		// cleared.
		TextureHelper.deleteBuffers(gl, vbo);
	}

	/**
	 * テクスチャーを破棄するメソッドです。テクスチャーを全て破棄し、テクスチャーの読み込み処理が行われていない状態にします。
	 * 
	 * @param gl
	 *            OpenGLESのインスタンス
	 * @see jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper#deleteTexture(GL11,
	 *      int)
	 */
	public void onDeleteTexture(GL11 gl) {
		// Deletes the seven handles filled by onFaceLoadTexture; texture is not deleted on its own
		// because selectExpression only copies one of these into it. The fields keep their old
		// values, so selectExpression should wait until a new load has run.
		TextureHelper.deleteTexture(gl, texture_Default_Eye);
		TextureHelper.deleteTexture(gl, texture_Expression_Happy);
		TextureHelper.deleteTexture(gl, texture_Expression_Smile);
		TextureHelper.deleteTexture(gl, texture_Expression_Angry);
		TextureHelper.deleteTexture(gl, texture_Expression_Blink);
		TextureHelper.deleteTexture(gl, texture_Expression_Sleep);
		TextureHelper.deleteTexture(gl, texture_Expression_Surprise);
	}

	/**
	 * 選択中の表情のテクスチャーを描画するメソッドです。
	 * 
	 * @param gl
	 *            OpenGLESのインスタンス
	 * @see jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper#drawQuad(GL11,
	 *      int, int[])
	 */
	public void onDraw(GL10 gl, float f, float g, float h, float i) {
		// Draws the handle that selectExpression stored last; before the first selection, texture
		// is still 0. The GL10 argument is cast to GL11, so a context that does not implement GL11
		// makes the cast throw ClassCastException.
		TextureHelper.drawQuad((GL11) gl, texture, vbo);
	}

	/**
	 * テクスチャーの読み込みメソッドです。
	 * <p>
	 * 読み込むテクスチャーの基準になるキャラクターIDを変更するには引数の変更を行ってください。
	 * 
	 * @param gl
	 *            OpenGLESのインスタンス
	 * @param context
	 *            アプリケーションのコンテクスト
	 * @param characterID
	 *            キャラクターID
	 * @see jp.alrolor.android.flowergirl.wallpaper.gl.TextureHelper#loadTexture(GL11,
	 *      android.content.res.Resources, int)
	 */
	public void onFaceLoadTexture(GL11 gl, Context context, int characterID) {
		// Resources and the package name are needed because every texture is looked up by name
		// with getIdentifier, not through generated R constants.
		Resources r = context.getResources();
		String packageName = context.getPackageName();
		
		// Builds the shared prefix wallpaper_chara_face<ID>_; for characterID 2 it becomes
		// wallpaper_chara_face2_, so the blink lookup asks for wallpaper_chara_face2_blink.
		StringBuffer sb = new StringBuffer();
		sb.append("wallpaper_chara_face");
		sb.append(characterID);
		sb.append("_");
		String path = sb.toString();

		// getIdentifier returns 0 when no drawable has that name, and that 0 is passed straight on
		// to loadTexture.
		texture_Expression_Blink = TextureHelper.loadTexture(gl, r, r.getIdentifier(path + "blink", "drawable", packageName));
		texture_Expression_Happy = TextureHelper.loadTexture(gl, r, r.getIdentifier(path + "happy", "drawable", packageName));
		texture_Expression_Smile = TextureHelper.loadTexture(gl, r, r.getIdentifier(path + "smile", "drawable", packageName));

		// Surprise and sleep do not use path; their prefix comes from the helpers below, which can
		// map one character ID onto another character's image.
		texture_Expression_Surprise = TextureHelper.loadTexture(gl, r, getSurpriseResourceId(r, packageName, characterID));
		texture_Expression_Sleep = TextureHelper.loadTexture(gl, r, getSleepResourceId(r, packageName, characterID));
		
		texture_Expression_Angry = TextureHelper.loadTexture(gl, r, r.getIdentifier(path + "angry", "drawable", packageName));
		
		// Extends the same buffer, so the name becomes path + default_ + eyeColor; with
		// characterID 2 and eyeColor 3 it is wallpaper_chara_face2_default_3. This is the only
		// texture that depends on the eye colour.
		sb.append("default_");
		texture_Default_Eye = TextureHelper.loadTexture(gl, r, r.getIdentifier(sb.toString() + eyeColor, "drawable", packageName));
		
	}

	/** キャラクターIDから驚いている表情のリソースIDを取得します。 */
	private int getSurpriseResourceId(Resources r, String packageName, int characterID) {
		// Chooses the digit after wallpaper_chara_face for the surprise image: IDs 0 to 4 all
		// resolve to 0, and any other value resolves to 1. For characterID 3 the name is
		// wallpaper_chara_face0_surprise; for 7 it is wallpaper_chara_face1_surprise.
		StringBuffer sb = new StringBuffer();
		sb.append("wallpaper_chara_face");
		switch (characterID) {
		case CHARACTER_TUNDERE:
		case CHARACTER_ZITOME:
		case CHARACTER_UNFUSSY:
		case CHARACTER_KANON:
			sb.append(0);
			break;
		case CHARACTER_DEFAULT:
			sb.append(characterID);
			break;
		default:
			sb.append(1);
		}
		sb.append("_");
		return r.getIdentifier(sb.toString() + "surprise", "drawable", packageName);
	}

	/** キャラクターIDから睡眠状態の表情のリソースIDを取得します。 */
	private int getSleepResourceId(Resources r, String packageName, int characterID) {
		// Works like the surprise lookup except that CHARACTER_KANON keeps its own image: 0 to 3
		// resolve to 0, 4 to 4, and others to 1. For characterID 4 the name is
		// wallpaper_chara_face4_sleep; for 2 it is wallpaper_chara_face0_sleep.
		StringBuffer sb = new StringBuffer();
		sb.append("wallpaper_chara_face");
		switch (characterID) {
		case CHARACTER_TUNDERE:
		case CHARACTER_ZITOME:
		case CHARACTER_UNFUSSY:
			sb.append(0);
			break;
		case CHARACTER_DEFAULT:
		case CHARACTER_KANON:
			sb.append(characterID);
			break;
		default:
			sb.append(1);
		}
		sb.append("_");
		return r.getIdentifier(sb.toString() + "sleep", "drawable", packageName);
	}
	
	/**
	 * 表情IDを選択するメソッドです。
	 * <p>
	 * 表情IDの登録は<code>EXPRESSION_DEFAULT</code>をはじめとした定数が用意されています。
	 * 
	 * @param CharacterEyeExpression
	 *            テクスチャーの表情ID
	 * @see jp.alrolor.android.flowergirl.wallpaper.draw.character.CharacterFaceExpression#EXPRESSION_DEFAULT
	 *      CharacterFaceExpression.EXPRESSION_DEFAULT
	 * @see jp.alrolor.android.flowergirl.wallpaper.draw.character.CharacterFaceExpression#EXPRESSION_HAPPY
	 *      CharacterFaceExpression.EXPRESSION_HAPPY
	 * @see jp.alrolor.android.flowergirl.wallpaper.draw.character.CharacterFaceExpression#EXPRESSION_SMILE
	 *      CharacterFaceExpression.EXPRESSION_SMILE
	 * @see jp.alrolor.android.flowergirl.wallpaper.draw.character.CharacterFaceExpression#EXPRESSION_SURPRISE
	 *      CharacterFaceExpression.EXPRESSION_SURPRISE
	 * @see jp.alrolor.android.flowergirl.wallpaper.draw.character.CharacterFaceExpression#EXPRESSION_SLEEP
	 *      CharacterFaceExpression.EXPRESSION_SLEEP
	 * @see jp.alrolor.android.flowergirl.wallpaper.draw.character.CharacterFaceExpression#EXPRESSION_ANGRY
	 *      CharacterFaceExpression.EXPRESSION_ANGRY
	 * @see jp.alrolor.android.flowergirl.wallpaper.draw.character.CharacterFaceExpression#EXPRESSION_BLINK
	 *      CharacterFaceExpression.EXPRESSION_BLINK
	 */
	public void selectExpression(int CharacterEyeExpression) {
		// Copies a handle loaded by onFaceLoadTexture, so it must be called after that load and
		// again after any reload, because texture keeps the old handle until then.
		switch (CharacterEyeExpression) {
		case EXPRESSION_DEFAULT:
			texture = texture_Default_Eye;
			break;
		case EXPRESSION_HAPPY:
			texture = texture_Expression_Happy;
			break;
		case EXPRESSION_SMILE:
			texture = texture_Expression_Smile;
			break;
		case EXPRESSION_SLEEP:
			texture = texture_Expression_Sleep;
			break;
		case EXPRESSION_ANGRY:
			texture = texture_Expression_Angry;
			break;
		case EXPRESSION_BLINK:
			texture = texture_Expression_Blink;
			break;
		case EXPRESSION_SURPRISE:
			texture = texture_Expression_Surprise;
			break;
		// An unknown expression ID only logs a warning; texture keeps its previous value, so the
		// last valid expression goes on being drawn.
		default:
			Log.w(TAG, "not selection expression texture");
		}
	}

	/**
	 * キャラクターの目の色を設定するメソッドです。
	 * <p>
	 * 選択可能な目の色は定数によって指定してください。詳しくは以下の項目を参考にしてください。
	 * 
	 * @param characterEyeColor
	 *            キャラクターの目の色
	 * @see jp.alrolor.android.flowergirl.wallpaper.draw.character.CharacterFaceExpression#EYE_COLOR_BLACK
	 *      CharacterFaceExpression.EYE_COLOR_BLACK
	 * @see jp.alrolor.android.flowergirl.wallpaper.draw.character.CharacterFaceExpression#EYE_COLOR_RED
	 *      CharacterFaceExpression.EYE_COLOR_RED
	 * @see jp.alrolor.android.flowergirl.wallpaper.draw.character.CharacterFaceExpression#EYE_COLOR_BLUE
	 *      CharacterFaceExpression.EYE_COLOR_BLUE
	 * @see jp.alrolor.android.flowergirl.wallpaper.draw.character.CharacterFaceExpression#EYE_COLOR_GREEN
	 *      CharacterFaceExpression.EYE_COLOR_GREEN
	 * @see jp.alrolor.android.flowergirl.wallpaper.draw.character.CharacterFaceExpression#EYE_COLOR_YELLOW
	 *      CharacterFaceExpression.EYE_COLOR_YELLOW
	 * @see jp.alrolor.android.flowergirl.wallpaper.draw.character.CharacterFaceExpression#EYE_COLOR_BROWN
	 *      CharacterFaceExpression.EYE_COLOR_BROWN
	 */
	public void setEyeColor(int characterEyeColor) {
		// Only stores the value, with no range check; the new colour takes effect at the next
		// onFaceLoadTexture call.
		this.eyeColor = characterEyeColor;
	}
}
