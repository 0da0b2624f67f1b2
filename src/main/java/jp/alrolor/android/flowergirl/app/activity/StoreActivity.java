/*
 * Store screen. onCreate loads every StoreContent row, builds the list adapter, collects each
 * row's referenceName into mItemIds and creates the billing helper. nextBatch walks mItemIds from
 * mCursor in runs of up to five ids. When a successful purchase result arrives, onActivityResult
 * calls grantItem, which records the purchase in the database and unlocks characters tied to the
 * bought item. The screen then closes.
 */
package jp.alrolor.android.flowergirl.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ListView;

import java.util.ArrayList;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.app.database.CharacterInfo;
import jp.alrolor.android.flowergirl.app.database.FlowerGirlDatabase;
import jp.alrolor.android.flowergirl.app.database.ItemData;
import jp.alrolor.android.flowergirl.app.database.StoreContent;
import jp.alrolor.android.flowergirl.app.item.ItemFactory;
import jp.alrolor.android.flowergirl.exception.CountMismatchException;
import jp.alrolor.android.flowergirl.util.ToastHelper;

/**
 * ストア画面のアクティビティ.
 */
public class StoreActivity extends BaseActivity {
    /** タグ. */
    static final String TAG = StoreActivity.class.getSimpleName();

    /** ストアコンテンツのリスト. */
    ArrayList<StoreContent> mItems;
    /** アクセス識別ID. */
    ArrayList<String> mItemIds;
    /** カーソル位置. */
    int mCursor;
    /** 読み込み済み要素数. */
    int mLoadedCount;
    /** 購入時アイテムインデックス. */
    int mPurchasedIndex;

    /** ストアアダプター. */
    StoreAdapter mAdapter;
    /** ストアブリングヘルパー. */
    a.b.a.a.a.d mBillingHelper;
    /** trueの時はonDestroyでヘルパーを破棄しない. */
    boolean mBillingReady;
    /** バックボタンで直接finishするかのフラグ. */
    boolean mFinishOnBackPress;

    /**
     * Built with a reference back to this activity.
     */
    a.b.a.a.a.j mPurchaseListener = new StoreInventoryListener(StoreActivity.this);

    /**
     * 次の項目を取得.
     * @return 取得した参照IDのリスト (最大5件)
     */
    final ArrayList<String> nextBatch() {
        // Null ids before the first real id are skipped, but a null after one ends the batch. For
        // example, ids [A, B, null, C] from cursor 0 give [A, B] and leave the cursor at 2. The
        // next call skips the null and returns [C] with the cursor at 4.
        ArrayList<String> batch = new ArrayList<String>();
        while (mCursor < mItemIds.size()) {
            String id = mItemIds.get(mCursor);
            if (id != null) {
                batch.add(id);
            } else if (batch.size() != 0) {
                break;
            }
            ++mCursor;

            // The cursor already points past the fifth id, so the next call resumes after it.
            if (batch.size() == 5) {
                break;
            }
        }
        // Holds the size of the latest batch, not a running total.
        mLoadedCount = batch.size();
        return batch;
    }

    /**
     * アイテム付与.
     * @param context Applicationコンテキスト
     * @param mPurchasedIndex 購入アイテムインデックス
     */
    public void grantItem(Context context, int mPurchasedIndex) {
        Log.d(TAG, "購入成功");

        // The store row at the given index has its count raised by one and is written back, keyed
        // by _id.
        StoreContent purchased = new StoreContent(database, mPurchasedIndex);
        if (purchased != null) {
            ++purchased.count;
            FlowerGirlDatabase.updateRow(database, "store_content_table", "_id", purchased.id, purchased.createContentValues());
        }

        // The item with the store row's code is set to having 1 only if it had none, so an
        // existing quantity is left alone.
        ItemData purchasedItem = new ItemData(database, purchased.code);
        if (purchasedItem != null && purchasedItem.having <= 0) {
            purchasedItem.having = 1;
            FlowerGirlDatabase.updateRow(database, "item_table", "code", purchasedItem.code, purchasedItem.createContentValues());
        }

        // The unlock codes are read between create and clear, so they come from the item just
        // built.
        ItemFactory.create(database, purchasedItem.code);
        int[] items = ItemFactory.getUnlockCharacterCodes();
        ItemFactory.clear();

        for (int i = 0; i < items.length; ++i) {
            CharacterInfo character = new CharacterInfo(database, items[i]);
            // Only characters still locked (addLock 0) are updated, so a repeat purchase does not
            // rewrite rows that are already unlocked.
            if (character != null && character.addLock == 0) {
                character.addLock = 1;
                FlowerGirlDatabase.updateRow(database, "character_table", "code", character.code, character.toContentValues());
                Log.i(TAG, "キャラクターコード " + character.code + " : 解禁");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // ユーザーの中止
        if (resultCode == Activity.RESULT_CANCELED) {
            // A cancelled result closes the store with a toast, whatever the request code.
            ToastHelper.showToast(StoreActivity.this, "安全にキャンセルされました");
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }

        // 処理成功
        if (resultCode == Activity.RESULT_OK) {
            // 購入の処理
            if (requestCode == 164683) {
                // For request code 164683, the item is granted before finish, so the database is
                // updated even though the screen closes.
                ToastHelper.showToast(StoreActivity.this, "アイテムを購入しました");
                grantItem(getApplicationContext(), mPurchasedIndex);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            // A success for request code 443443 only closes the screen.
            if (requestCode == 443443) {
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);

        // 初期化
        mCursor = 0;
        mLoadedCount = 0;
        // 全ストアコンテンツデータを取得
        try {
            // On a count mismatch, the user is sent to InitializationLoadingActivity with
            // recreate_key set, and the method returns early. mItemIds, the list and the billing
            // helper are then never set up.
            mItems = StoreContent.createAllDataList(database, true);
        } catch (CountMismatchException e) {
            e.printStackTrace();
            ToastHelper.showToast(StoreActivity.this, getString(R.string.missging_data_text));
            Intent i = new Intent(StoreActivity.this, InitializationLoadingActivity.class);
            i.putExtra("recreate_key", true);
            startActivity(i);
            finish();
            return;
        }
        mItemIds = new ArrayList<String>();

        // 画面構築
        ListView mListView = (ListView) findViewById(R.id.activity_store_listView);
        mAdapter = new StoreAdapter(this, StoreActivity.this);
        mListView.setAdapter(mAdapter);
        mListView.setScrollingCacheEnabled(false);

        // アクセス識別IDをリストアップ
        int size = mItems.size();
        // mItemIds has the same order and length as mItems, so index i matches in both. Null
        // referenceNames are kept and later act as batch breaks in nextBatch.
        for (int i = 0; i < size; i++) {
            mItemIds.add(mItems.get(i).referenceName);
            Log.d(TAG, "参照アイテムを追加\t：" + mItemIds.get(i));
        }
        Log.d(TAG, "参照リストの数 ：" + mItemIds.size());

        // 公開鍵
        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

        // The helper is built from this activity and the key string. Its a method is then given a
        // StoreSetupListener bound to this activity.
        mBillingHelper = new a.b.a.a.a.d(this, base64EncodedPublicKey);
        mBillingHelper.a(new StoreSetupListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is released and dropped only when mBillingReady is false. The null check
        // covers an onCreate that returned early.
        if (!mBillingReady && mBillingHelper != null) {
            mBillingHelper.a();
            mBillingHelper = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key closes the store only when mFinishOnBackPress is set;
                // super.onKeyDown runs in every case.
                if (mFinishOnBackPress) {
                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    Log.d(TAG, "flag = " + mFinishOnBackPress);
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
