/*
 * Shows two radio buttons for the voice setting stored under "voice_type": "off" selects male, and
 * any other value, including a missing one, selects female. Choosing either option saves its value
 * and closes the screen.
 */
package com.jalvelia.kidsabctv.Settings.Voice;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvelia.kidsabctv.Constants;
import com.jalvelia.kidsabctv.R;

public class VoiceActivity extends AppCompatActivity {
    @BindView(R.id.male) RadioButton male;
    @BindView(R.id.female) RadioButton female;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.voice_dialog);
        ButterKnife.bind(this);

        String voice = Constants.getPrefs(this).getString("voice_type", "");
        if(voice.equals("off")) {
            female.setChecked(false);
            male.setChecked(true);
        }
        else {
            male.setChecked(false);
            female.setChecked(true);
        }

        // The listeners are attached only after the starting check states are set. If they were
        // attached earlier, the setChecked calls above would fire them, overwrite the preference
        // and close the screen at once.
        male.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Only the option turned on acts; the other one turning off is no choice.
                if (!isChecked) return;
                male.setChecked(true);
                // Unchecking female fires its listener with false, which returns at once, so only
                // one write happens.
                female.setChecked(false);
                Constants.getPrefs(VoiceActivity.this).edit().putString("voice_type", "off").apply();
                onBackPressed();
            }
        });

        female.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (!isChecked) return;
                female.setChecked(true);
                male.setChecked(false);
                // An empty string means female, which matches the default read in onCreate.
                Constants.getPrefs(VoiceActivity.this).edit().putString("voice_type", "").apply();
                onBackPressed();
            }
        });
    }

    @OnClick(R.id.btn_close)
    void closeButton() {
        finish();
    }
}
