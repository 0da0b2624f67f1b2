/*
 * Feeds the picture book list one row per character loaded from the activity's database, and shows
 * each row as named or hidden depending on whether it is unlocked. Rows reuse their inflated views
 * through PictureBookViewHolder, and the item click listener calls getCharacterCode to find a
 * row's code. When loading or a lookup fails, restartAfterDataError shows a toast, relaunches
 * InitializationLoadingActivity with a recreate flag and finishes this screen.
 */
package jp.alrolor.android.flowergirl.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.app.database.CharacterInfo;
import jp.alrolor.android.flowergirl.app.database.ItemData;
import jp.alrolor.android.flowergirl.exception.CountMismatchException;
import jp.alrolor.android.flowergirl.util.ToastHelper;

/**
 *ピクチャーブックのアダプター 
 * ListViewに表示されるデータのアダプティングを担う
 *
 */
class PictureBookAdapter extends BaseAdapter{
	/**
	 * Raw list of CharacterInfo objects. It stays null when loading fails, and the null catches in
	 * getCount, getItem and getCharacterCode turn that into a restart.
	 */
	private ArrayList items;
	private Context context;
	final PictureBookActivity activity;
	public PictureBookAdapter(PictureBookActivity PictureBookActivity, Context context){
		activity = PictureBookActivity;
		this.context = context;
		// Both a count mismatch and a null during loading leave items null and start a restart.
		try {
			this.items = CharacterInfo.loadAll(PictureBookActivity.database,true);
		} catch (CountMismatchException e) {
			e.printStackTrace();
			restartAfterDataError();
		} catch (NullPointerException e) {
			e.printStackTrace();
			restartAfterDataError();
		}
	}
	public int getCharacterCode(int position){
		// Returns 0 when items is null, after the restart has been started.
		int code = 0;
		try{
			code = ((CharacterInfo)items.get(position)).code;
		}catch(NullPointerException e){
			e.printStackTrace();
			restartAfterDataError();
		}
		return code;
	}

	public void restartAfterDataError(){
		// This guard matters because every adapter call fails the same way once items is null.
		// After the first call finishes the activity, later calls return here instead of showing
		// more toasts and starting more activities.
		if(activity.isFinishing()) return;
		ToastHelper.showToast(activity,activity.getString(R.string.missging_data_text));
		Intent recreateIntent = new Intent(activity,InitializationLoadingActivity.class);
		recreateIntent.putExtra("recreate_key", true);
		activity.startActivity(recreateIntent);
		activity.finish();
	}
	
	@Override
	public int getCount() {
		int ret = 0;
		try{
			ret = items.size();
		}catch(NullPointerException e){
			restartAfterDataError();
		}
		return ret;
	}

	@Override
	public Object getItem(int position) {
		Object ret = null;
		try{
			ret = items.get(position);
		}catch(NullPointerException e){
			restartAfterDataError();
			ret = 0;
		}
		return ret;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CharacterInfo character = (CharacterInfo)getItem(position);
		PictureBookViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_character_item, null);
			
			holder = new PictureBookViewHolder(activity);
			holder.codeText = (TextView) convertView.findViewById(R.id.list_item_characterCode_textView);
			holder.nameText = (TextView) convertView.findViewById(R.id.list_item_characterName_textView);
			holder.leafImage = (ImageView) convertView.findViewById(R.id.list_item_icLeaf_imageView);
			holder.rockImage = (ImageView) convertView.findViewById(R.id.list_item_rock_imageView);
			
			convertView.setTag(holder);
		} else {
			holder = (PictureBookViewHolder) convertView.getTag();
		}
		// Shows the 1-based list position, not the character code, so position 0 displays "1".
		holder.codeText.setText(String.valueOf(position+1));
		// The leaf icon is looked up by name, so a character with code 12 uses the drawable
		// "ic_leaf_12". getIdentifier gives 0 when no such drawable exists.
		int imgId = activity.getResources().getIdentifier("ic_leaf_"+character.code,
				"drawable",activity.getPackageName());
		holder.leafImage.setImageResource(imgId);
		
		boolean unlock = false;
		// Codes 9001 and 9002 count as unlocked when at least one of the item with that code is
		// held. Every other character is unlocked once its evolutionCount is above 0.
		if(character.code == 9001 || character.code == 9002){
			ItemData item = new ItemData(PictureBookActivity.database, character.code);
			unlock = (item.having > 0);
		}else{
			unlock = (character.evolutionCount > 0);
		}
		// Both branches set the text color, the color filter and the name. A recycled row
		// therefore never keeps the gray look or the name of the character it showed before.
		if(unlock){
			holder.nameText.setTextColor(Color.rgb(0, 0, 0));
			holder.leafImage.setColorFilter(null);
			holder.nameText.setText(character.name);
		}else{
			holder.nameText.setTextColor(Color.rgb(155,155,155));
			holder.leafImage.setColorFilter(Color.rgb(155,155,155));
			holder.nameText.setText(activity.getString(R.string.status_textValue_unknown));
		}
		// An addLock of 1 hides the rock image, and any other value, 0 included, shows it.
		if(character.addLock == 1){//ロック中は表示非表示を逆にしなければいけない
			holder.rockImage.setVisibility(View.INVISIBLE);
		}else{
			holder.rockImage.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	
}
