/*
 * Shows one item passed in as a string array under the "item_info" extra and lets the user use it.
 * onCreate parses the array into fields, picks the drawable by item code, and enables the use
 * button only when the item can be used. onClick then calls ItemFactory's create, apply and clear
 * in that order, lowers the stored count for count-limited items, and closes with the pop_out
 * animation. The on-screen back button and the back key close the screen the same way.
 */
package jp.alrolor.android.flowergirl.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.app.database.FlowerGirlDatabase;
import jp.alrolor.android.flowergirl.app.database.ItemData;
import jp.alrolor.android.flowergirl.app.item.ItemFactory;
import jp.alrolor.android.flowergirl.util.ToastHelper;

public class ItemSelectActivity extends BaseActivity
implements OnClickListener
{

    private static final String logTag = ItemSelectActivity.class.getSimpleName();;

    private Button useButton;
    /**
     * Parsed from the intent array in onCreate: index 0 is the code, 1 the name, 3 the count held
     * and 4 the count-limited flag; index 2, the description, goes straight into its view.
     */
    private int itemCode;
    private int itemHaving;
    private String itemName;
    /**
     * Only the value 1 means each use consumes one item; any other value shows the count as ∞ and
     * leaves the stored count untouched.
     */
    private int countLimited;

    //クリック時の処理
    @Override
    public void onClick(View v) {

        switch( v.getId() ){

        //使用ボタン押下時
        case R.id.activity_item_select_use_button:

            //ItemFactoryの実行
            if( ItemFactory.create(database,itemCode) != -1 ){

                // create returns -1 on failure; on success apply runs with the application
                // context, and clear is called before the toast.
                ItemFactory.apply(getApplicationContext());
                ItemFactory.clear();
                ToastHelper.showToast(this, itemName + "を使用しました");

                //数が減るアイテムか
                if( countLimited == 1 ){
                    //アイテムの数を減らす
                    ItemData itemData = new ItemData(database, itemCode);
                    // The count is reread from the database row for this code instead of taken
                    // from itemHaving, then written back to the row whose code column matches.
                    itemData.having--;
                    FlowerGirlDatabase.updateRow(database, "item_table",
                            "code", itemCode, itemData.createContentValues());
                }

            }else{
                ToastHelper.showToastWithDuration(this, "アイテムの使用に失敗しました…。",
                        1);
            }

            // The screen closes after success or failure alike, so a failed use does not leave it
            // open.
            finish();
            overridePendingTransition( 0, R.anim.pop_out );
            break;
        case R.id.activity_item_select_back_button:
            finish();
            overridePendingTransition(0, R.anim.pop_out);
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_item_select);
        
        //使用ボタンの設定
        useButton = (Button)findViewById(R.id.activity_item_select_use_button);
        // setOnClickListener makes the button clickable, so the setClickable(false) calls below
        // must come after it to actually block taps.
        useButton.setOnClickListener(this);

        //ItemListActivityから受け取ったパラメータの処理
        Intent i = getIntent();
        if( i == null ){
            ToastHelper.showToast(this, getString(R.string.item_select_not_object_message));
            Log.w(logTag, "データの受け渡しに失敗");
            finish();
        }
        String[] params = i.getStringArrayExtra("item_info");

        //パラメータの変換
        try{
            // These indexes fix the array layout the sender must follow; a missing index or
            // non-numeric text lands in the catch.
            itemCode = Integer.parseInt(params[0]);
            itemHaving = Integer.parseInt(params[3]);
            itemName = params[1];
            countLimited = Integer.parseInt(params[4]);            
        }catch( Exception e ){
            e.printStackTrace();
            ToastHelper.showToast(this, getString(R.string.item_select_not_object_message));
            Log.w(logTag, "データ変換に失敗");
            finish();
        }

        //リソースIDの取得
        int resId;

        //9001、9002の場合
        if( itemCode == 9002 || itemCode == 9001 ){
            // Codes 9001 and 9002 take their image from the ic_leaf_ prefix and can never be used
            // here; every other code uses item_<code>, for example code 12 resolves drawable
            // item_12.
            resId = getResources().getIdentifier("ic_leaf_" + itemCode,
                    "drawable", getPackageName());

            useButton.setClickable(false);
            useButton.setBackgroundResource(R.drawable.square_button_no);
        }else{
            resId = getResources().getIdentifier("item_" + itemCode,
                "drawable", getPackageName());

            //所持数が0個の場合は使用不可
            if( itemHaving > 0 ){
                // Usable only while at least one is held; a count of 0 disables the button and
                // swaps in the square_button_no background.
                useButton.setClickable(true);
                useButton.setBackgroundResource(R.drawable.square_button);
            }else{
                useButton.setClickable(false);
                useButton.setBackgroundResource(R.drawable.square_button_no);
            }
        }

        //ImageView
        ((ImageView)findViewById(R.id.activity_item_select_imageView)).setImageResource(resId);

        //アイテム名
        ((TextView)findViewById(R.id.activity_item_select_name_textView)).
                setText(itemName);

        //アイテムの説明
        ((TextView)findViewById(R.id.activity_item_select_review_textView)).
                setText(params[2]);

        //アイテム所持数
        TextView havingTv = (TextView)findViewById(R.id.activity_item_select_having_textView);
        // Count-limited items show their number, e.g. "3 個"; others show ∞.
        if( countLimited == 1 ){
            havingTv.setText( String.valueOf(itemHaving) + " 個");
        }else{
            havingTv.setText("∞ 個");
        }

        
        //戻るボタン
        findViewById(R.id.activity_item_select_back_button)
                .setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event ){

        switch( keyCode ){
        // Back closes with the same pop_out exit as the buttons; the key event is still passed on
        // to the superclass.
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
