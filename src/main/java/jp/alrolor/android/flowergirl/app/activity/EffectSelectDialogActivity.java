/*
 * Lets the user pick a display effect with radio buttons and stores the choice as an int under the
 * "preference_setting_effect" preference. On start the stored value, defaulting to 0, selects the
 * matching button. Each later change of selection writes the new value at once, so there is no
 * separate save step.
 */
package jp.alrolor.android.flowergirl.app.activity;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import jp.alrolor.android.flowergirl.R;
import jp.alrolor.android.flowergirl.util.PreferenceHelper;

public class EffectSelectDialogActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    public void showCurrentEffect() {
        int currentId = PreferenceHelper.getIntWithDefault(getApplicationContext(), "preference_setting_effect", 0);
        // The button id is looked up by name from the stored value; for example, 8001 gives
        // "effect_8001". A stored value with no matching id yields 0 and a null button.
        RadioButton button = (RadioButton) findViewById(getResources().getIdentifier("effect_" + String.valueOf(currentId), "id", getPackageName()));
        button.setChecked(true);
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the three ids handled here are stored as 0, 8001 and 1001; any other checked id
        // leaves the preference as it was.
        if (checkedId == R.id.effect_0) {
            PreferenceHelper.putInt(getApplicationContext(), "preference_setting_effect", 0);
        } else if (checkedId == R.id.effect_8001) {
            PreferenceHelper.putInt(getApplicationContext(), "preference_setting_effect", 8001);
        } else if (checkedId == R.id.effect_1001) {
            PreferenceHelper.putInt(getApplicationContext(), "preference_setting_effect", 1001);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effect_select_dialog);
        ((RadioGroup) findViewById(R.id.effect_radioGroup)).setOnCheckedChangeListener(this);
        findViewById(R.id.activity_help_ok_button).setOnClickListener(new EffectSelectClickListener(this));
        // This runs after the listener is attached, so checking the saved button also fires
        // onCheckedChanged, which writes the same value back.
        showCurrentEffect();
    }
}
