/*
 * Runs the home screen: it gates the menu on whether the wallpaper has been set, shows level and
 * experience, saves the month picked in a radio group, and opens each feature screen from its
 * button. onCreate chooses between the update dialog and the wallpaper prompt, wires listeners,
 * restores the saved month and registers a receiver for the "code" action. Each onResume refreshes
 * the menu, reloads preferences, checks for a level-up and refreshes the evolution button, except
 * right after an evolution result, which onActivityResult flags so that one refresh is skipped.
 * onDestroy unregisters the receiver.
 */
package jp.alrolor.android.flowergirl.app.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import ext.support.helper.core.common.DisposableHelper;
import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.app.activity.evolution.EvolutionRules;
import jp.alrolor.android.flowergirl.util.PreferenceHelper;

public class MainActivity extends BaseActivity
implements OnClickListener,RadioGroup.OnCheckedChangeListener
{

    static final String logTag = BaseActivity.class.getSimpleName();

    /**
     * Recreated on every level check, so each onResume starts a new progress task.
     */
    private StatusProgressTask levelTask;

    boolean initialized;
    private DisposableHelper disposable;
    private RadioGroup monthGroup;
    /**
     * Set by a successful evolution result and used up by the next onResume, which then leaves the
     * evolution button disabled instead of rereading the saved flag.
     */
    private boolean returnedFromEvolution;
    /**
     * Non-null once registered; it blocks a second registration and tells onDestroy whether to
     * unregister.
     */
    private BroadcastReceiver codeReceiver;
    /**
     * Last character code read for an evolution request; 1001 when none is saved.
     */
    private int characterCode;

    //レベルアップのチェック. レベルアップした場合はtrueを返す
    private boolean checkLevelUp(){

        //情報を取得.
        //レベル
        int level = PreferenceHelper.getIntWithDefault(getApplicationContext(),
                "preferences_level", 1);
        //経験値
        int empiricalValue = PreferenceHelper.getIntWithDefault(
                getApplicationContext(),
                "preferences_empirical_value", 0);

        //次のレベルまでに必要な経験値
        int nextLevelEmpirical = level * level + level;
        //レベルアップ判定
        boolean isUp = nextLevelEmpirical <= empiricalValue;
        
        //レベルアップ時の処理
        if( isUp ){
            // The threshold is level*level+level. At level 3 it is 12, so 12 or more experience
            // raises the level to 4, resets experience to 0 and makes the new threshold 20. Only
            // one level is gained per call, and any experience above the threshold is dropped.
            level++;
            empiricalValue = 0;
            nextLevelEmpirical = level * level + level;

            //情報のセーブ
            PreferenceHelper.putInt(getApplicationContext(),
                    "preferences_level",
                    level);
            // Both values are saved before onResume starts LevelUpActivity, so that screen reads
            // the new level.
            PreferenceHelper.putInt(getApplicationContext(),
                    "preferences_empirical_value", 0);
        }

        //プログレスバーの開始
        levelTask = new StatusProgressTask(this, nextLevelEmpirical, empiricalValue);
        // The task gets the threshold and the current experience, after any level-up reset.
        levelTask.execute();

        //Levelの変更
        StringBuffer sb = new StringBuffer();
        sb.append("Level : ").append(level);
        ((TextView)findViewById(R.id.activity_main_level_textView)).setText(sb.toString());
        //経験値の変更
        sb.setLength(0);
        // For example "0 / 20" right after reaching level 4.
        sb.append(empiricalValue).append(" / ").append(nextLevelEmpirical);
        ((TextView)findViewById(R.id.activity_main_empirical_textView)).setText(sb.toString());

        return isUp;
    }

    //ボタンの有効化.
    public void setMenuEnabled( boolean mWallpaperSetFlag ){

        //図鑑ボタン
        ImageButton button = (ImageButton)(findViewById(R.id.activity_main_pictureBook_button));
        // The listener is set first because setOnClickListener makes the button clickable; the
        // setClickable(false) that follows is what blocks taps while the wallpaper is not set.
        button.setOnClickListener(this);
        if( !mWallpaperSetFlag ){
            button.setClickable(false);
            // The semi-opaque grey filter marks a disabled button; a null filter removes it again.
            button.setColorFilter(Color.argb(200, 100, 100, 100));
        }else{
            button.setClickable(true);
            button.setColorFilter(null);
        }

        //所持アイテムボタン
        button = (ImageButton)(findViewById(R.id.activity_main_item_button));
        button.setOnClickListener(this);
        if( !mWallpaperSetFlag ){
            button.setClickable(false);
            button.setColorFilter(Color.argb(200, 100, 100, 100));
        }else{
            button.setClickable(true);
            button.setColorFilter(null);
        }

        //ステータスボタン
        button = (ImageButton)(findViewById(R.id.activity_main_status_button));
        button.setOnClickListener(this);
        if( !mWallpaperSetFlag ){
            button.setClickable(false);
            button.setColorFilter(Color.argb(200, 100, 100, 100));
        }else{
            button.setClickable(true);
            button.setColorFilter(null);
        }
    }

    //進化ボタンの有効化.trueが返った場合は設定済み
    public boolean updateEvolutionButton(){

        ImageButton evoButton = (ImageButton)findViewById(R.id.activity_main_evolution_button);
        // Read fresh on each call, and false when the flag was never saved.
        boolean evolutionFlag = PreferenceHelper.getBooleanWithDefault(
                                     this,
                                     "preferences_evolution_flag", false);
        if( evolutionFlag ){
            evoButton.setColorFilter(null);
            evoButton.setClickable(true);
        }else{
            evoButton.setColorFilter(Color.argb(200, 100, 100, 100));
            evoButton.setClickable(false);
        }
        
        return evolutionFlag;
    }

    //リセットコードのレシーバーを登録
    public void registerCodeReceiver(){
        if( codeReceiver == null ){
            codeReceiver = new EvolutionReceiver(this);
            IntentFilter filter = new IntentFilter();
            // Only broadcasts with the action "code" reach EvolutionReceiver, which is given this
            // activity.
            filter.addAction("code");
            registerReceiver(codeReceiver,filter);
        }
    }

    //バージョンコードの変更チェック.trueでリリースノート再表示
    public boolean isVersionChanged(){

        boolean isChanged = false;
        //バージョンコードの変更チェック
        int versionCode = PreferenceHelper.getIntWithDefault(
                getApplicationContext(), "preferences_version_code", 0);

        PackageManager pm = getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            // The stored code is 0 until first saved, so a first run normally counts as changed;
            // saving the new code makes later calls return false until the package's version code
            // changes again.
            if( versionCode != packageInfo.versionCode ){
                isChanged = true;
                PreferenceHelper.putInt(
                        getApplicationContext(), "preferences_version_code", packageInfo.versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // バージョン取得に失敗たので既読にする
            e.printStackTrace();
        }

        // isChanged stays false when the package info cannot be read, and the stored code is left
        // as it was.
        return isChanged;
    }

    //壁紙設定済みかのチェックを行う
    public boolean isWallpaperSettingOn(){
        // False until the flag has been saved as true.
        return PreferenceHelper.getBooleanWithDefault(
                this, "preferences_wallpaper_setting_flag", false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        //進化からもどってきたときの処理
        //進化の遷移において、結果がOKを返った場合
        if(requestCode == 1){
            // Request code 1 is the one onClick uses for the evolution screen. On RESULT_OK the
            // button is greyed and disabled here, and returnedFromEvolution stops the following
            // onResume from re-enabling it from the saved flag.
            if( resultCode == RESULT_OK ){
                ImageButton button = (ImageButton)findViewById(R.id.activity_main_evolution_button);
                button.setColorFilter(Color.argb(200, 100, 100, 100));
                button.setClickable(false);
                returnedFromEvolution = true;
            }
        }
    }

    //Radioボタンが押下された際のメソッド
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        //5月にセットされた場合
        if(checkedId == R.id.radio_5){
            // Each handled radio id maps to its month number; only radio_5 to radio_12, radio_1
            // and radio_2 are handled, and any other id writes nothing.
            PreferenceHelper.putInt(
                    getApplicationContext(), "preference_select_month", 5);
        }
        //6月にセットされた場合 
        else if(checkedId == R.id.radio_6){
            PreferenceHelper.putInt(
                    getApplicationContext(), "preference_select_month", 6);
        }
        //7月にセットされた場合 
        else if(checkedId == R.id.radio_7){
            // Choosing month 7 also sets the effect preference to 1001; no other month changes it.
            PreferenceHelper.putInt(
                    getApplicationContext(), "preference_select_month", 7);
            //エフェクトの設定も変更する
            PreferenceHelper.putInt(getApplicationContext(),
                    "preference_setting_effect", 1001);
        }
        //8月にセットされた場合 
        else if(checkedId == R.id.radio_8){
            PreferenceHelper.putInt(
                    getApplicationContext(), "preference_select_month", 8);
        }
        //9月にセットされた場合 
        else if(checkedId == R.id.radio_9){
            PreferenceHelper.putInt(
                    getApplicationContext(), "preference_select_month", 9);
        }
        //10月にセットされた場合 
        else if(checkedId == R.id.radio_10){
            PreferenceHelper.putInt(
                    getApplicationContext(), "preference_select_month", 10);
        }
        //11月にセットされた場合 
        else if(checkedId == R.id.radio_11){
            PreferenceHelper.putInt(
                    getApplicationContext(), "preference_select_month", 11);
        }
        //12月にセットされた場合 
        else if(checkedId == R.id.radio_12){
            PreferenceHelper.putInt(
                    getApplicationContext(), "preference_select_month", 12);
        }
        //1月にセットされた場合 
        else if(checkedId == R.id.radio_1){
            PreferenceHelper.putInt(
                    getApplicationContext(), "preference_select_month", 1);
        }
        //2月にセットされた場合 
        else if(checkedId == R.id.radio_2){
            PreferenceHelper.putInt(
                    getApplicationContext(), "preference_select_month", 2);
        }
    }
    
    //クリック時の処理.進化の場合のみリザルトActivityを呼び出す
    @Override
    public void onClick(View v) {

        // The default target is StatusActivity. Only the evolution and status cases keep it; every
        // other case replaces the intent.
        Intent i = new Intent(this, StatusActivity.class);

        switch( v.getId() ){
        //進化ボタン
        case R.id.activity_main_evolution_button:
            //現在のキャラクタコードの取得
            characterCode = PreferenceHelper.getIntWithDefault(this,
                    "preferences_character_cood", 1001);
            //次の進化先を進化先コードとして設定
            i.putExtra("code", EvolutionRules.getNextEvolution(
                    getApplicationContext(), database, characterCode));

            //進化していいよというフラグ
            i.putExtra("evolution_flag", true);

            // The extra code is the next evolution that EvolutionRules derives from the saved
            // character code; request code 1 lets onActivityResult recognise the return.
            startActivityForResult(i, 1);
            overridePendingTransition(android.R.anim.fade_in,
                    android.R.anim.fade_out);
            break;

        //歯車ボタン
        case R.id.activity_main_setting_button:
            i = new Intent(this, SettingActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            break;

        //図鑑ボタン
        case R.id.activity_main_pictureBook_button:
            i = new Intent(this, PictureBookActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            break;

        //アイテムボタン
        case R.id.activity_main_item_button:
            i = new Intent(this, ItemListActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            break;

        //ヘルプボタン
        case R.id.activity_main_help_button:
            i = new Intent(this, HelpActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.pop_in, 0);
            break;

        //お知らせボタン
        case R.id.activity_main_news_button:
            i = new Intent(this, UpdateDialogActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.pop_in, 0);
            break;

        //決済ボタン
        case R.id.activity_main_accounting_button:
            i = new Intent(this, StoreActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            break;

        //個体データボタン
        case R.id.activity_main_status_button:
            //キャラクタコードの設定
            i.putExtra("code", PreferenceHelper.getIntWithDefault(this,
                    "preferences_character_cood", 1001));
            // The status screen gets the saved character code, 1001 when none is saved, without
            // the evolution flag.
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            break;

        //協力プレイボタン
        case R.id.activity_main_collaboration_button:
            i = new Intent(this, CollaborationListActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            break;

        //エフェクト選択ボタン
        case R.id.activity_main_effect_select_button:
            i = new Intent(this, EffectSelectDialogActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.pop_in, 0);
            break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        
        // The version check runs only once the wallpaper is set, so a launch without wallpaper
        // shows the prompt and leaves the saved version code for a later launch.
        if( isWallpaperSettingOn() ){

            //バージョンコードの変更を判定
            if( isVersionChanged() ){
                Intent i = new Intent(this, UpdateDialogActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.pop_in, 0);
            }

        }else{
            //壁紙の設定を促す
            Intent i = new Intent(this, NotSettingActivity.class);
            startActivity(i);
        }

        //ボタンのリスナーの設定
        findViewById(R.id.activity_main_setting_button).setOnClickListener(this);
        // The picture book, item and status buttons are not wired here; setMenuEnabled sets their
        // listeners in onResume along with their enabled state.
        findViewById(R.id.activity_main_accounting_button).setOnClickListener(this);
        findViewById(R.id.activity_main_help_button).setOnClickListener(this);
        findViewById(R.id.activity_main_evolution_button).setOnClickListener(this);
        findViewById(R.id.activity_main_news_button).setOnClickListener(this);
        findViewById(R.id.activity_main_collaboration_button).setOnClickListener(this);
        findViewById(R.id.activity_main_effect_select_button).setOnClickListener(this);

        //プログレスバーの変更
        ProgressBar progressBar = (ProgressBar)findViewById(R.id.activity_main_empirical_progressBar);
        // All three bars get the same progress drawable.
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.activity_main_progress));

        progressBar = (ProgressBar)findViewById(R.id.activity_status_happy_progressBar);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.activity_main_progress));
        
        progressBar = (ProgressBar)findViewById(R.id.activity_main_love_progressBar);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.activity_main_progress));

        //リセットコードのレシーバーを登録
        registerCodeReceiver();
        initialized = true;

        //GUI生成
        //onCreate時の処理
        //月のデータを吸い出す
        monthGroup = (RadioGroup)findViewById(R.id.activity_main_radioGroup);
        
        //月の取得
        int month = PreferenceHelper.getIntWithDefault(this,
                "preference_select_month", 5);
        
        //保存データから月を割り出す
        RadioButton radio = (RadioButton)findViewById(
                getResources().getIdentifier(
                        "radio_" + month, "id", getPackageName()));
        // The listener is attached only after the saved radio (default 5) is checked, so
        // restoring it writes nothing back.
        radio.setChecked(true);
        monthGroup.setOnCheckedChangeListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //レシーバーを解除
        if( codeReceiver != null ){
            // Pairs with registerCodeReceiver; the null check covers an activity destroyed before
            // the receiver was registered.
            unregisterReceiver(codeReceiver);
        }
        //ヘルパーの解除
        if( disposable != null ){
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    protected void onResume() {

        // The menu state is set from the wallpaper flag on every resume, so coming back from the
        // wallpaper prompt enables the menu without recreating the activity.
        super.onResume();

        //ボタンの有効化.壁紙を設定された場合に有効になる
        setMenuEnabled(isWallpaperSettingOn());

        //値のリロード
        loadPreferences();

        //レベルアップ判定
        if( checkLevelUp() ){
            // checkLevelUp has already saved the new level, which LevelUpActivity reads to pick
            // its reward item.
            Intent i = new Intent(this, LevelUpActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.pop_in, android.R.anim.fade_out);
        }

        //進化関連のみ毎回更新以外
        if( !returnedFromEvolution ){
            //進化ボタンの更新
            //壁紙を設定された後のアクティビティレジューム時に進化可能フラグを有効にする
            updateEvolutionButton();
        }else{
            // Reset so that only the first resume after an evolution skips the refresh.
            returnedFromEvolution = false;
        }
        
    }
}
