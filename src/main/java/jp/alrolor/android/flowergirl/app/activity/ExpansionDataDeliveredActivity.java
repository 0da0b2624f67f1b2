/*
 * Shows a short toast announcing that the download of additional data is starting, and sets no
 * layout.
 */
package jp.alrolor.android.flowergirl.app.activity;

import android.os.Bundle;
import android.widget.Toast;

public class ExpansionDataDeliveredActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(getApplicationContext(),"追加データのダウンロードを開始します",Toast.LENGTH_SHORT).show();
    }
}
