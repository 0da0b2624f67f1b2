/*
 * Feeds the collaboration list. The constructor loads every CollaborationInfo row from the shared
 * database, and getView binds each row's image and download button. Load problems all go through
 * showMissingDataError, which sends the user to InitializationLoadingActivity to rebuild the data.
 * The constructor, getCount and getItem each call it on failure. Each download button gets a
 * DownloadClickListener built for the item shown in that row.
 */
package jp.alrolor.android.flowergirl.app.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.app.database.CollaborationInfo;
import jp.alrolor.android.flowergirl.exception.CountMismatchException;
import jp.alrolor.android.flowergirl.util.ToastHelper;

/**
 * リストビューアダプター.
 * リストに表示するためのアダプタ
 */
public class CollaborationListAdapter extends BaseAdapter {
    /**
     * Owning screen, used for resources, toasts and for starting and finishing activities.
     */
    final CollaborationListActivity activity;

    /** アイテム. */
    ArrayList<CollaborationInfo> items = new ArrayList<CollaborationInfo>();
    /** 親からもらうコンテキスト. */
    private Context context;

    /**
     * コンストラクタ.
     * @param context コンテキスト
     */
    public CollaborationListAdapter(CollaborationListActivity activity, Context context) {
        super();
        this.activity = activity;
        this.context = context;
        // If loading throws, items keeps its initial empty list, so the list shows zero rows while
        // the recovery screen starts.
        try {
            items = CollaborationInfo.loadAll(CollaborationListActivity.database, true);
        } catch (CountMismatchException e) {
            e.printStackTrace();
            showMissingDataError();
        } catch (NullPointerException e) {
            e.printStackTrace();
            showMissingDataError();
        }
    }

    /**
     * データ欠損エラーを表示.
     */
    public void showMissingDataError() {
        // Shows a toast and starts InitializationLoadingActivity with recreate_key set to true. It
        // then finishes the owning activity so the user does not land back on this list.
        ToastHelper.showToast(activity, activity.getString(R.string.missging_data_text));
        Intent i = new Intent(activity, InitializationLoadingActivity.class);
        i.putExtra("recreate_key", true);
        activity.startActivity(i);
        activity.finish();
    }

    /** アイテムの個数を取得する */
    @Override
    public int getCount() {
        int count = 0;
        try {
            count = items.size();
        } catch(NullPointerException e) {
            showMissingDataError();
        }
        return count;
    }

    /** アイテムを取得する	 */
    @Override
    public Object getItem(int position) {
        Object item = null;
        try {
            item = items.get(position);
        } catch(NullPointerException e) {
            showMissingDataError();
            item = 0;
        }
        return item;
    }

    /** アイテムのIDを取得する */
    @Override
    public long getItemId(int position) {
        // Every row reports id 0; nothing in this adapter uses stable ids.
        return 0;
    }

    /** Viewを取得する */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.i("こらぼ",  "" + position);
        CollaborationInfo ci = (CollaborationInfo) getItem(position);
        Log.i("こらぼ", "" + ci.code);
        CollaborationViewHolder holder = null;

        // A recycled row keeps its holder in the view tag, so inflation and the image lookup
        // happen once per row view.
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_collaboration_item, null);
            holder = new CollaborationViewHolder(activity);
            holder.image = (ImageView) convertView.findViewById(R.id.collaboration_img);
            convertView.setTag(holder);
        } else {
            holder = (CollaborationViewHolder) convertView.getTag();
        }

        // Drawable names are offset by 7000 from the item code. For example, code 3 gives
        // "collaboration_7003", which is looked up by name in this app's package.
        int mCollaboId = ci.code + 7000;
        int imageId = activity.getResources().getIdentifier("collaboration_" + mCollaboId, "drawable", activity.getPackageName());
        holder.image.setImageResource(imageId);

        // The listener is replaced on every bind, so a recycled row opens the URL of the item it
        // now shows.
        View downloadButton = convertView.findViewById(R.id.download_button);
        downloadButton.setOnClickListener(new DownloadClickListener(this, ci));
        return convertView;
    }
}
