/*
 * Handles a click on a collaboration row's download button. It opens the row's URL through a view
 * intent and then shows a long toast.
 */
package jp.alrolor.android.flowergirl.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.app.database.CollaborationInfo;
import jp.alrolor.android.flowergirl.util.ToastHelper;

/**
 * ダウンロードボタンクリック時の処理.
 * アイテムのURLを開く.
 */
class DownloadClickListener implements View.OnClickListener {
    final CollaborationListAdapter adapter;
    /**
     * The item captured when the row was bound; its url field is what gets opened.
     */
    private final CollaborationInfo item;

    DownloadClickListener(CollaborationListAdapter adapter, CollaborationInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse(item.url);
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        // Started through the adapter's owning activity, and the toast is shown right after the
        // intent is sent.
        adapter.activity.startActivity(i);
        ToastHelper.showToastWithDuration(adapter.activity, adapter.activity.getString(R.string.toast_text), Toast.LENGTH_LONG);
    }
}
