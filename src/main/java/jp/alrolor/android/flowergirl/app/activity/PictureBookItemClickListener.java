/*
 * Opens the status screen for the character in the tapped picture book row, passes its code as the
 * "code" extra and slides the new screen in from the right.
 */
package jp.alrolor.android.flowergirl.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import jp.alrolor.android.flowergirl.R;

/***
 * ピクチャーブックアイテムのクリックリスナー
 *
 */
class PictureBookItemClickListener implements AdapterView.OnItemClickListener{
	final PictureBookActivity activity;
	
	PictureBookItemClickListener(final PictureBookActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The code comes from the adapter, which returns 0 if the list failed to load.
		int val[] = {activity.bookAdapter.getCharacterCode(position)};
		
		Intent intent = new Intent(activity, StatusActivity.class);
		intent.putExtra("code",val[0]);
		activity.startActivity(intent);

		// This has to follow startActivity to set the transition for that launch.
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}

}
