/*
 * Shows the item granted for reaching the current level and adds one to its stored count. onCreate
 * reads the saved level, maps it to an item code with LevelItemHelper, loads that row as ItemData,
 * displays it through showItem and writes the incremented count back. The OK button and the back
 * key both close it with pop_out.
 */
package jp.alrolor.android.flowergirl.app.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.app.database.FlowerGirlDatabase;
import jp.alrolor.android.flowergirl.app.database.ItemData;
import jp.alrolor.android.flowergirl.app.item.LevelItemHelper;
import jp.alrolor.android.flowergirl.util.PreferenceHelper;

public class LevelUpActivity extends BaseActivity
implements OnClickListener
{

    /**
     * Holds the loaded row only during onCreate; showItem needs it set, since onCreate clears it
     * afterwards.
     */
    ItemData item;

    //レベルアップしたユーザーへアイテムを表示
    public void showItem(){

        //アイテム名
        ((TextView)findViewById(R.id.activity_levelup_item_name_textView))
                .setText(item.name);
        //アイテムレビュー
        ((TextView)findViewById(R.id.activity_levelup_item_review_textView))
                .setText(item.review);
        
        //アイテム画像のリソースID取得
        //リソースIDの取得
        int resId;
        // Same image rule as the item detail screen: codes 9001 and 9002 use the ic_leaf_ prefix,
        // all others item_<code>.
        if( item.code == 9002 || item.code == 9001 ){
            resId = getResources().getIdentifier("ic_leaf_" + item.code,
                    "drawable", getPackageName());
        }else{
            resId = getResources().getIdentifier("item_" + item.code,
                    "drawable", getPackageName());
        }

        //アイテムの画像を設定
        ((ImageView)findViewById(R.id.activity_levelup_item_imageView))
                .setImageResource(resId);
    }

    //クリック時の処理
    @Override
    public void onClick(View v) {
        switch( v.getId() ){
        case R.id.activity_levelup_ok_button:
            finish();
            overridePendingTransition(0, R.anim.pop_out);
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_levelup);

        //レベルの取得
        int level = PreferenceHelper.getIntWithDefault(getApplicationContext(),
                    "preferences_level", 1);
        
        //レベルからアイテムを割り出す
        item = new ItemData(database, LevelItemHelper.levelToItemCode(level));
        // The item is shown before its count changes. The grant below runs only when
        // savedInstanceState is null, so a recreated activity, for example after rotation, shows
        // the item again without adding a second copy.
        showItem();

        //アイテムを所持数を1つ上げる
        if( item != null && savedInstanceState == null ){
            //所持数を上げる
            item.having++;
            //データベースアップデート
            FlowerGirlDatabase.updateRow(database, "item_table",
                    "code", item.code, item.createContentValues());
        }
        // Cleared once the update is written, so the row is not kept for the rest of the
        // activity's life.
        item = null;

        //OKボタンを設定
        findViewById(R.id.activity_levelup_ok_button)
           .setOnClickListener(this);
    }

    //戻るボタン押下時
    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event ){

        switch( keyCode ){
        // The back key closes the screen the same way as the OK button.
        case KeyEvent.KEYCODE_BACK:
            finish();
            overridePendingTransition(0, R.anim.pop_out);
            break;
        default:
            break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
