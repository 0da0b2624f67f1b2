/*
 * Shows one flower character's status screen and runs its evolution flow. onCreate reads the
 * character code and evolution flag from the launching intent, loads the CharacterInfo, fills the
 * views through refreshView and, when evolving, opens a confirmation dialog. onActivityResult
 * routes each dialog result by request code: 501 is the confirm dialog opened at launch, 502 is
 * the one opened by the button, and 309 is the image-tweet confirm. saveEvolution writes the
 * outcome to preferences, the character table and a save file, then broadcasts that an evolution
 * started. The eye-color radio group and the stored eye-color preference mirror each other through
 * selectEyeColorRadio and onCheckedChanged.
 */
package jp.alrolor.android.flowergirl.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.app.activity.evolution.EvolutionRules;
import jp.alrolor.android.flowergirl.app.database.CharacterInfo;
import jp.alrolor.android.flowergirl.app.database.FlowerGirlDatabase;
import jp.alrolor.android.flowergirl.app.database.ItemData;
import jp.alrolor.android.flowergirl.exception.CountMismatchException;
import jp.alrolor.android.flowergirl.util.NotificationHelper;
import jp.alrolor.android.flowergirl.util.PreferenceHelper;
import jp.alrolor.android.flowergirl.util.StorageHelper;
import jp.alrolor.android.flowergirl.util.ToastHelper;
import jp.alrolor.android.flowergirl.util.TwitterHelper;

public class StatusActivity extends BaseActivity implements OnClickListener,OnCheckedChangeListener{
	private static final String TAG = StatusActivity.class.getSimpleName(); 
	/**
	 * Row for characterCode; refreshView and the share image read the name, count and rarity from
	 * it, so it must be loaded before either runs.
	 */
	private CharacterInfo character;
	/**
	 * Code from the launching intent, 1001 by default; it builds drawable names such as
	 * activity_evolution_character1001 and is the table key.
	 */
	private int characterCode;
	private RadioGroup radioGroup;
	private StorageHelper sdcard;
	
	//ツイートするイメージを作成する
	public Bitmap composeShareImage(int rare,int setImageWidth,int setImageHeight){
		// Builds the share picture: backgrounds, leaf, character and a tinted name plate, then
		// optionally scales it and writes the name.
		Bitmap composeImage;
		Matrix matrix = new Matrix();
		// Drawables are found by names built from the code, so each character code needs matching
		// activity_evolution_character and ic_leaf resources; getIdentifier returns 0 when none
		// exists.
		int characterResId = getResources().getIdentifier("activity_evolution_character"+characterCode,"drawable",getPackageName());
		Bitmap character = BitmapFactory.decodeResource(getResources(),characterResId); 
		int leafResId= getResources().getIdentifier("ic_leaf_"+characterCode,"drawable",getPackageName());
		Bitmap icLeaf = BitmapFactory.decodeResource(getResources(),leafResId);
		Bitmap bgTop = BitmapFactory.decodeResource(getResources(),R.drawable.initilization_bg_top_1);
		Bitmap bgUnderCrop = BitmapFactory.decodeResource(getResources(),R.drawable.initilization_bg_under);
		Bitmap nameBg = BitmapFactory.decodeResource(getResources(),R.drawable.activity_status_name_bg);
		
		// The width fits the name plate plus half a leaf; the height fits the character, the name
		// plate and a 20 px margin.
		int w = nameBg.getWidth() + icLeaf.getWidth()/2;
		int h = character.getHeight()+nameBg.getHeight() + 20;
		
		composeImage = Bitmap.createBitmap(w,h,Config.ARGB_8888);
		Canvas canvas = new Canvas(composeImage);
		canvas.drawColor(Color.rgb(255,255,255));
		canvas.drawBitmap(bgTop, 0,0,null);		
		// Anchored to the bottom-right corner, so a lower background wider than w starts at a
		// negative x and is clipped on the left.
		canvas.drawBitmap(bgUnderCrop, w - bgUnderCrop.getWidth(), h - bgUnderCrop.getHeight(), null);
		// The leaf sits 3% in from the left edge and is centered vertically, then shifted 20 px
		// down.
		canvas.drawBitmap(icLeaf, (float)w * 0.03f,
				(h/2)-icLeaf.getHeight()/2 + 20, null);
		canvas.drawBitmap(character, w-character.getWidth(),
				h-character.getHeight(), null);
		Paint paint = new Paint();
		// Alpha 51 of 255 gives roughly 20% green over the name plate area, which is centered
		// horizontally and lifted 20 px above the bottom.
		paint.setColor(Color.argb(51,0,255,0));
		paint.setAntiAlias(true);
		canvas.drawRect((w/2)-(nameBg.getWidth()/2),
				(h-nameBg.getHeight()) - 20 ,					
				(w/2)- (nameBg.getWidth()/2) + nameBg.getWidth(), 
				(h-nameBg.getHeight()) - 20 + nameBg.getHeight(),
				paint);
		// Sources are recycled only after every draw call that reads them.
		character.recycle();
		icLeaf.recycle();
		bgTop.recycle();
		bgUnderCrop.recycle();
		nameBg.recycle();
		// 縦サイズと横サイズの両方が目標値を超える場合は、
		// ビットマップをリサイズする
		if (w > setImageWidth && h > setImageHeight) {
			// 目標値に適合する縮小比を計算
			float ratio = Math.min((float) setImageWidth / w, (float) setImageHeight / h);
			// ビットマップのスケールを変更する
			matrix.postScale(ratio, ratio);
			// Example: a 600x800 image with a 240x320 target gives ratio min(0.4, 0.4) = 0.4 and a
			// 240x320 result. If only one side exceeds the target, the image is returned unscaled
			// and without a name.
			Bitmap composeImagePostScale = Bitmap.createBitmap(composeImage, 0, 0,
					w, h, matrix, true);
			
			// The name is drawn on the scaled copy after scaling, so its 16 px size is not shrunk.
			Canvas canvas2 = new Canvas(composeImagePostScale);
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setTypeface(Typeface.create("SH-SHCrystal-MP",Typeface.NORMAL));
			paint.setStrokeWidth(5);
			paint.setColor(Color.WHITE);
			paint.setTextSize(16f);
			paint.setStyle(Style.STROKE);
			// White 5 px stroke first, then a black fill at the same position, so the glyphs stay
			// black with a white rim.
			canvas2.drawText(
					this.character.name,
					composeImagePostScale.getWidth()/2 - paint.measureText(this.character.name)/2 ,
					composeImagePostScale.getHeight()-30,
					paint);

			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setTypeface(Typeface.create("SH-SHCrystal-MP",Typeface.NORMAL));
			paint.setStrokeWidth(0);
			paint.setColor(Color.BLACK);
			paint.setTextSize(16f);
			paint.setStyle(Style.FILL);
			canvas2.drawText(
					this.character.name,
					composeImagePostScale.getWidth()/2 - paint.measureText(this.character.name)/2 ,
					composeImagePostScale.getHeight()-30,
					paint);
			// Only the scaled copy is returned, so the full-size image is released here.
			composeImage.recycle();
			return composeImagePostScale;
		} else {
			return composeImage;
		}
	}
	
	//朝担当キャラクターの朝のひとことを取得するメソッド
	public String getMorningMessage(int morningTime){
		// 1 to 7 selects message 01; any other value up to 14, including 0 and negatives, selects
		// 02; 15 or more selects 03. For example, 5, 10 and 20 give 01, 02 and 03.
		int morning = morningTime;
		String message;
		
		if(morning >= 1 && morning <= 7){
			message = getString(R.string.status_morning_01);
		}else if(morning <= 14){
			message =  getString(R.string.status_morning_02);
		}else{
			message =  getString(R.string.status_morning_03);
		}
		
		return message;
	}
	
	//進化に加算される値を保存する処理、プリファレンス、SDカード両方
	public void saveEvolution(int characterCode,boolean tweet){
		//プリファレンスに経験値を足す
		if(tweet){
		//ツイートが選択されてる場合はボーナスを付ける
			int empiricalValue = PreferenceHelper.getIntWithDefault
					(getApplicationContext(),"preferences_empirical_value",0) + 
					EvolutionRules.getEvolutionGroup(characterCode);
			// Example: if the stored value is 120 and getEvolutionGroup returns 3, 123 is stored.
			// Without a tweet nothing is added.
			PreferenceHelper.putInt(getApplicationContext(),"preferences_empirical_value", empiricalValue);
		}
		
		// キャラクターの特別なプリファレンスを保存　
		PreferenceHelper.putInt(getApplicationContext(),"preferences_character_cood", characterCode);
		// Loaded before the count increment; its times are copied to preferences below whether or
		// not the count changes.
		CharacterInfo ci = new CharacterInfo(database,characterCode);
		
		//瞳の色のプリファレンス
		if(tweet){
			// Overwrites the eye color picked on the radio group with the value from
			// getEvolutionBonus.
			int eye_color = EvolutionRules.getEvolutionBonus(getApplicationContext(),characterCode);
			//EyeColorのプリファレンスに色のコードを入れておく
			PreferenceHelper.putInt(getApplicationContext(),"preferecens_character_eye_color",eye_color); 
		}
		
		// Happiness and love grow only for tweeted evolutions.
		if(tweet) applyCharacterBonus();
		
		// 進化回数の情報更新(SQLite)
		if(tweet && ci != null){
			ci.evolutionCount++;
			// Writes the incremented count back by code, so loadAll below sees it.
			FlowerGirlDatabase.updateRow(database, "character_table", "code", ci.code, ci.toContentValues());
		}
		
		// 朝・就寝・進化タイミングをプリファレンスに保存
		PreferenceHelper.putInt(this, "prefereces_character_morningtime", ci.morningTime);
		PreferenceHelper.putInt(this, "preferences_character_bedtime", ci.bedTime);
		PreferenceHelper.putInt(this, "prefereces_character_evolutiontiming", ci.evolutionTiming);
		
		// SDカードに進化できる状態の保存
		ArrayList<CharacterInfo> carray = null;
		// Either failure means the character table cannot be read in full. The user is sent to
		// InitializationLoadingActivity with recreate_key set and this screen closes, which skips
		// the save file, the broadcast and the flag reset.
		try {
			carray = CharacterInfo.loadAll(database, true);
		} catch (CountMismatchException e) {
			e.printStackTrace();
			ToastHelper.showToast(this,getString(R.string.missging_data_text));
			Intent intent = new Intent(StatusActivity.this,InitializationLoadingActivity.class);
			intent.putExtra("recreate_key",true);
			startActivity(intent);
			finish();
			return;
		} catch (NullPointerException e) {
			e.printStackTrace();
			ToastHelper.showToast(this,getString(R.string.missging_data_text));
			Intent intent = new Intent(StatusActivity.this,InitializationLoadingActivity.class);
			intent.putExtra("recreate_key",true);
			startActivity(intent);
			finish();
			return;
		}
		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter);
		
		// Reads indices 0 to 99, so loadAll must return at least 100 rows. Only evolved characters
		// with codes below 5000 are written: 1001 with count 2 becomes one encoded code/count
		// line, while 8001, 9001 and 9002 fail the code/1000 < 5 test.
		for(int i = 0; i < 100; i++){
		    if(carray.get(i).evolutionCount > 0 && carray.get(i).code / 1000 <5){
		        printWriter.println(StorageHelper.encodeValue(carray.get(i).code)
		                + "/" + StorageHelper.encodeValue(carray.get(i).evolutionCount));
		    }
		}
		printWriter.close();
		String writeData = stringWriter.toString();
		// The file is rebuilt from the table on every save, not appended to.
		StorageHelper.writeSaveData(getApplicationContext(), writeData);
		// 進化フラグのブロードキャストを送る
		Intent intent = new Intent();
		intent.setAction("action_start_evolution");
		sendBroadcast(intent);
		// Tells the caller a change was saved, whichever confirmation path led here.
		setResult(RESULT_OK);
		
		// ツイートしてない場合は進化結果を知らせて、通知をキャンセル
		if (!tweet) {
			// Uses the character field, which on the button path still holds the row loaded before
			// this evolution.
			ToastHelper.showToast(this, character.name
					+ getString(R.string.status_evolution_result_text));
			// 進化した通知をキャンセル
			NotificationHelper.cancelNotification(this);
			radioGroup.setVisibility(View.VISIBLE);
		}
		
		// 進行フラグの終了
		PreferenceHelper.putBoolean(this, "preferences_evolution_flag", false);
	}
	
	//アクティビティのビューを更新する
	public void refreshView(int code,boolean refresh,boolean evolution){		
		// 進化完了用画像をセット
		int characterResId = getResources().getIdentifier("activity_evolution_character"+code,"drawable",getPackageName());
		((ImageView)findViewById(R.id.activity_status_character_imageView)).setImageResource(characterResId);
		
		// 花びら用画像をセット
		int leafResId= getResources().getIdentifier("ic_leaf_"+code,"drawable",getPackageName());
		((ImageView)findViewById(R.id.activity_status_icLeaf_imageView)).setImageResource(leafResId);
		
		// 進化済み判定 && 進化済みの場合はキャラクター名のセット,進化回数に応じて色の変わるカラーレイヤー処理
		TextView textView = ((TextView)findViewById(R.id.activity_status_evolutionCount_textView));
		// Code 9001 counts days, all others count evolutions.
		if(code != 9001){
			textView.setText(character.evolutionCount + "回");
		}else{
			textView.setText(character.evolutionCount + "日");
		}
		
		//表示できるかどうかの判定
		boolean evolutionFlag = false;
		// For 9001 and 9002 the details show only when the matching item is owned. Other
		// characters show once evolved, or when refresh is true; the confirm path passes true
		// right after saving.
		if(code == 9001 || code == 9002){
			ItemData write = new ItemData(database, code);
			if(write.having > 0){
				evolutionFlag = true;
			}else{
				((TextView)findViewById(R.id.activity_status_evolutionCount_textView)).setText(R.string.status_textValue_unknown);
				evolutionFlag = false;				
			}
		}else{
			if (character.evolutionCount > 0 || refresh) {
				evolutionFlag = true;
			}
		}
		//have判定判断のところ終わり

		if(evolutionFlag){
			//9001 or 9002状態判定
			if(code == 9001 || code == 9002){
				((TextView)findViewById(R.id.activity_status_title_birth_flower_textView)).setText(R.string.status_birth_day);
				((TextView)findViewById(R.id.activity_status_title_nowHere_textView)).setText(R.string.status_now_here);
				((TextView)findViewById(R.id.activity_status_title_favorite_words_textView)).setText(R.string.status_favorite_words);
				// For 9001 and 9002 the row captions are relabeled, and the count caption differs
				// between the two codes.
				TextView textView2 = ((TextView)findViewById(R.id.activity_status_title_evolution_count_textView));
				if(code == 9001){
					textView2.setText(R.string.status_working_days);
				}else{
					textView2.setText(R.string.status_retake_count);
				}
			}
			//8001状態判定
			if(code == 8001){
				((TextView)findViewById(R.id.activity_status_title_birth_flower_textView)).setText(R.string.status_birth_day);
				((TextView)findViewById(R.id.activity_status_title_nowHere_textView)).setText(R.string.status_developper);
			}
			
			((TextView)findViewById(R.id.activity_status_name_textView)).setText(character.name);
			((TextView)findViewById(R.id.activity_status_birthFlower_textView)).setText(character.birthFlower);
			((TextView)findViewById(R.id.activity_status_prefecturalFlower_textView)).setText(character.prefecturalFlower);
			((TextView)findViewById(R.id.activity_status_launguageOfFlower_textView)).setText(character.launguageOfFlower);
			((TextView)findViewById(R.id.activity_status_ecology_textView)).setText(getMorningMessage(character.morningTime));
			((TextView)findViewById(R.id.activity_status_review_textView)).setText(character.review);
			((ImageView)findViewById(R.id.activity_status_rare_imageView)).setImageBitmap(createRareIcons(character.rare));
			((ImageView)findViewById(R.id.activity_status_character_imageView)).setColorFilter(null);
			((ImageView)findViewById(R.id.activity_status_icLeaf_imageView)).setColorFilter(null);
		}else{
			((ImageView)findViewById(R.id.activity_status_character_imageView)).setColorFilter(Color.rgb(155,155,155));
			((ImageView)findViewById(R.id.activity_status_icLeaf_imageView)).setColorFilter(Color.rgb(155,155,155));
		}
		
		//進化ボタンの状態判定
		Button button = (Button)findViewById(R.id.evolution_button);
		button.setOnClickListener(this);
		// evolution false hides both the button and the eye-color radios. When true, the button is
		// enabled only for an evolved character other than 9001 or 9002, and greyed out otherwise.
		if(evolution){
			if(character.evolutionCount > 0){
				if(character.code == 9001 || character.code == 9002){
					button.setBackgroundResource(R.drawable.square_button_no);
					button.setClickable(false);
					button.setTextColor(Color.GRAY);
					button.setShadowLayer(1, 3, 3, Color.WHITE);
				}else{
					button.setBackgroundResource(R.drawable.square_button);
					button.setClickable(true);
				}
			}else{
				button.setBackgroundResource(R.drawable.square_button_no);
				button.setClickable(false);
				button.setTextColor(Color.GRAY);
				button.setShadowLayer(1, 3, 3, Color.WHITE);
			}
			// Eye color can be picked only on the screen of the character last stored by
			// saveEvolution, 1001 by default.
			if(PreferenceHelper.getIntWithDefault(this,"preferences_character_cood",1001) != code){
				radioGroup.setVisibility(View.GONE);
			}
			
		}else{
			button.setBackgroundResource(R.drawable.square_button_no);
			button.setClickable(false);
			button.setVisibility(View.GONE);
			radioGroup.setVisibility(View.GONE);
		}
	}
	
	//レア度の星を書くメソッド
	public Bitmap createRareIcons(int rare){
		// Lays rare copies of the star side by side: rare 3 with a 32 px icon gives a 96 px wide
		// strip. rare must be at least 1, because createBitmap rejects a zero width.
		Bitmap rareIcon = BitmapFactory.decodeResource(getResources(),R.drawable.activity_status_icon_rare);
		int width = rareIcon.getWidth();
		Bitmap map = Bitmap.createBitmap(width*rare,rareIcon.getHeight(),Config.ARGB_8888); 
		Canvas canvas = new Canvas(map);
		for(int l = 0;l < rare;l++){
			canvas.drawBitmap(rareIcon,width*l,0,null);
		}
		rareIcon.recycle();
		return map;
	}
	
	/**
	 * Adds one twentieth to each nonzero value using integer division, capped at 100. 60 becomes
	 * 63, 99 becomes 103 then 100, and 19 stays 19. A zero value is left alone.
	 */
	protected void applyCharacterBonus(){
		int happyValue = PreferenceHelper.getIntWithDefault(getApplicationContext(),"preferences_character_happy",0);
		int loveValue =  PreferenceHelper.getIntWithDefault(getApplicationContext(),"preferences_character_love",0);
		//現在ハピネスが適用されてるかどうか
		if(happyValue != 0){
			happyValue += (happyValue/20);
			if(happyValue > 100)	happyValue = 100;
			PreferenceHelper.putInt(getApplicationContext(), "preferences_character_happy", happyValue);
		}
		//現在ラブが適用されてるかどうか
		if(loveValue != 0){
			loveValue += (loveValue/20);
			if(loveValue > 100)	loveValue = 100;
			PreferenceHelper.putInt(getApplicationContext(), "preferences_character_love", loveValue);
		}
		
	}
	
	/**
	 * Stored values 0 to 5 map to radio_0 through radio_5 by resource name; any other value finds
	 * no view and setChecked then fails. It is called after the listener is attached, so checking
	 * fires onCheckedChanged, which writes the same value back.
	 */
	public void selectEyeColorRadio(){
		int id = PreferenceHelper.getIntWithDefault(this,"preferecens_character_eye_color",0);
		int resId = getResources().getIdentifier("radio_"+id,"id",getPackageName());
		RadioButton radioButton = (RadioButton)findViewById(resId);
		radioButton.setChecked(true);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A missing result intent counts as not confirmed.
		boolean checked = data != null && data.getBooleanExtra("evolution_check_key", false);
		boolean printFlag = data != null && data.getBooleanExtra("evolution_check_key", false);
		switch (requestCode) {
		case 501:

			if (resultCode == RESULT_OK) {
				// 進化確認ダイアログの結果
				if (printFlag) {
					// 確定だったら進化実行後のイメージツイート
					saveEvolution(characterCode, true);
					// Reloaded so the views and the share image show the new count.
					character = new CharacterInfo(database, characterCode);
					// 進化した通知をキャンセル
					NotificationHelper.cancelNotification(StatusActivity.this);
					// リフレッシュ
					onActivityResult(1, RESULT_OK, new Intent());
					// refresh true shows the details even if the stored count is still zero;
					// evolution false hides the button and radios.
					refreshView(characterCode, true, false);
					//イメージツイートの確認ダイアログを出す
					startActivityForResult(new Intent(StatusActivity.this,	ImageTweetCheckDialogActivity.class),309);
					overridePendingTransition(R.anim.pop_in, 0);
				} else {
					//キャンセルだったら強制終了しちゃう
					finish();
					overridePendingTransition(0, android.R.anim.fade_out);
				}
			}

			break;

		case 309:
			if (resultCode == RESULT_OK && printFlag) {
				// イメージツイートの確認結果で確定の場合(イメージツイート実行)
				if(PreferenceHelper.getBooleanWithDefault(getApplicationContext(), "preferences_twitter", false)){
					CharacterInfo ci = new CharacterInfo(database, characterCode);
					StringBuffer stringBuffer = new StringBuffer();
					
					stringBuffer.append(getString(R.string.twitter_text)+" ");
					stringBuffer.append(getString(R.string.twitter_app_url)+" ");
					stringBuffer.append(getString(R.string.twitter_tag));
					
					// ImageTweetの画像を作成
					Bitmap bitmap = composeShareImage(character.rare, 240, 320);
					
					Environment.getExternalStorageState();
					//アプリにイメージツイートする。
					TwitterHelper.postTweetWithImage(getApplicationContext(),TwitterHelper.getTwitter(getApplicationContext()), stringBuffer.toString(),bitmap);
				}else{
					ToastHelper.showToast(this,getString(R.string.status_imageTweet_not_setting_text));					
				}
			}
			break;
		case 502:
			// The button path saves without the tweet bonuses and shows a result toast instead of
			// asking to tweet.
			if (resultCode == RESULT_OK) {
				// 確定なら進化を実行
				if (checked) {
					// 進化実行
					saveEvolution(characterCode, false);
					// 進化した通知をキャンセル
					NotificationHelper.cancelNotification(StatusActivity.this);
				}
			}
			break;	
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_status);
		
		sdcard = new StorageHelper(this);
		
		// 瞳選択処理
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		radioGroup.setOnCheckedChangeListener(this);
		//進化の前にラジオボタンを選択しておく
		selectEyeColorRadio();
		
		// ステータス画面のデータを取得	
		//キャラクターの表示指定を取得
		Intent intent = getIntent();
		// Without extras the screen shows character 1001 and does not evolve.
		characterCode = intent.getIntExtra("code", 1001);
		boolean evolution = intent.getBooleanExtra("evolution_flag",false);
		character = new CharacterInfo(database, characterCode);
		//ステータス画面の更新
		refreshView(characterCode,false,!evolution);
		if(evolution){
			//進化を実行するかのダイアログを出す
			startActivityForResult(new Intent(StatusActivity.this,EvolutionCheckDialogActivity.class),501);
			overridePendingTransition(R.anim.pop_in,android.R.anim.fade_out);
		}
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		switch (keyCode) {	
		case KeyEvent.KEYCODE_BACK:
			// Finishes here and still returns the superclass result, so the default back handling
			// also runs.
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
		default:
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int id) {
		// Each radio id stores its index, the reverse of the name lookup in selectEyeColorRadio;
		// an unknown id leaves the preference unchanged.
		if (id == R.id.radio_0) {										
			PreferenceHelper.putInt(getApplicationContext(),"preferecens_character_eye_color", 0);
		} else if (id == R.id.radio_1) {
			PreferenceHelper.putInt(getApplicationContext(),"preferecens_character_eye_color", 1);
		} else if (id == R.id.radio_2) {
			PreferenceHelper.putInt(getApplicationContext(),"preferecens_character_eye_color", 2);
		} else if (id == R.id.radio_3) {
			PreferenceHelper.putInt(getApplicationContext(),"preferecens_character_eye_color", 3);
		} else if (id == R.id.radio_4) {
			PreferenceHelper.putInt(getApplicationContext(),"preferecens_character_eye_color", 4);
		} else if (id == R.id.radio_5 ){
			PreferenceHelper.putInt(getApplicationContext(),"preferecens_character_eye_color", 5);
		}
	}

	@Override
	public void onClick(View v) {
		// The result arrives in onActivityResult as request 502.
		if(v.getId() == R.id.evolution_button){
			startActivityForResult(new Intent(StatusActivity.this,EvolutionCheckDialogActivity.class), 502);
			overridePendingTransition(R.anim.pop_in,0);
		}
		
	}
}
