/*
 * Holds the four views of one picture book row, so PictureBookAdapter looks them up once per
 * inflated row and then reuses them through the row's tag.
 */
package jp.alrolor.android.flowergirl.app.activity;

import android.widget.ImageView;
import android.widget.TextView;

/***
 * ピクチャーブックのアイテムになるXMLのレイアウトへの参照を保持するビューホルダー。
 *
 */
class PictureBookViewHolder{
	final PictureBookActivity activity;
	
	PictureBookViewHolder(PictureBookActivity activity){
		this.activity = activity;
	}
	TextView codeText;
	TextView nameText;
	ImageView leafImage;
	ImageView rockImage;

}
