package jp.alrolor.android.flowergirl.app.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.alrolor.android.flowergirl.AppTestSupport;
import jp.alrolor.android.flowergirl.R;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    @Before
    public void setUp() throws Exception {
        AppTestSupport.forgetDatabase();
    }

    @Test
    public void launcherShowsALoadingText() {
        InitializationLoadingActivity activity = Robolectric.buildActivity(InitializationLoadingActivity.class).setup().get();
        String text = ((TextView) activity.findViewById(R.id.loading_text)).getText().toString();
        boolean known = false;
        for (int i = 0; i < 16; i++) {
            known |= text.equals(activity.getString(activity.getResources().getIdentifier("loading_text_" + i, "string", activity.getPackageName())));
        }
        assertTrue(text, known);
    }
}
