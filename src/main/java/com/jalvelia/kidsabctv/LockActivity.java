/*
 * Gates a screen behind a three-digit code that is shown as number words and entered on three 0–9
 * pickers. onCreate draws the code and wires every picker to matchPickerValue, which compares the
 * picked digits after each change. On a match it stores LOCK as "no" and leaves the screen. The
 * OPEN_SETTINGS preference, read once at start, decides where a match leads and whether back or
 * the close button can exit without the code.
 */
package com.jalvelia.kidsabctv;

import static com.jalvelia.kidsabctv.Constants.LOCK;
import static com.jalvelia.kidsabctv.Constants.OPEN_SETTINGS;
import static com.jalvelia.kidsabctv.Constants.getPrefs;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvelia.kidsabctv.Settings.SettingActivity;
import com.jalvelia.kidsabctv.Settings.Timer.LockOneActivity;

import java.util.Random;

public class LockActivity extends AppCompatActivity {
    @BindView(R.id.numberPicker1)
    NumberPicker numberPicker1;
    @BindView(R.id.numberPicker2)
    NumberPicker numberPicker2;
    @BindView(R.id.numberPicker3)
    NumberPicker numberPicker3;
    @BindView(R.id.textView6)
    TextView lockText;
    @BindView(R.id.t1)
    TextView t1;
    @BindView(R.id.t2)
    TextView t2;
    @BindView(R.id.t3)
    TextView t3;

    /**
     * passcode holds the three drawn digits as one string such as "308"; open_settings holds the
     * preference value read in onCreate.
     */
    private String passcode = "", open_settings = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        open_settings = getPrefs(LockActivity.this).getString(OPEN_SETTINGS, "");
        // With "no", LockOneActivity is started, but this method does not return, so this screen's
        // layout and code are still set up below.
        if (open_settings.equalsIgnoreCase("no")) {
            Intent intent = new Intent(LockActivity.this, LockOneActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        setContentView(R.layout.activity_lock);
        ButterKnife.bind(this);

        Random random = new Random();
        // nextInt(9) yields 0 to 8, so a code digit is never 9 even though the pickers offer 9.
        int first = random.nextInt(9);
        int second = random.nextInt(9);
        int third = random.nextInt(9);
        passcode = first+""+second+""+third;

        // Digits are shown as words, so 3 becomes "Three" and the code must be read rather than
        // copied digit by digit.
        t1.setText(getNumber(String.valueOf(first)));
        t2.setText(getNumber(String.valueOf(second)));
        t3.setText(getNumber(String.valueOf(third)));


        numberPicker1.setMinValue(0);
        numberPicker1.setMaxValue(9);

        numberPicker2.setMinValue(0);
        numberPicker2.setMaxValue(9);

        numberPicker3.setMinValue(0);
        numberPicker3.setMaxValue(9);

        numberPicker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                matchPickerValue();
            }
        });

        numberPicker2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                matchPickerValue();
            }
        });

        numberPicker3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                matchPickerValue();
            }
        });



    }

    private void matchPickerValue() {
        // Built the same way as passcode, so pickers at 3, 0, 8 give "308" and match a code drawn
        // as 3, 0, 8.
        String value = numberPicker1.getValue() + "" + numberPicker2.getValue()+""+numberPicker3.getValue();
        if (value.trim().equals(passcode.trim())) {
            SharedPreferences.Editor editor = getPrefs(LockActivity.this).edit();
            editor.putString(LOCK, "no");
            editor.apply();
            // Only when opened from settings does a match go on to SettingActivity; otherwise
            // finishing returns to whatever screen was beneath.
            if (open_settings.equalsIgnoreCase("yes")) {
                Intent intent = new Intent(LockActivity.this, SettingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Unless the screen was opened from settings, back is ignored, so entering the code is the
        // only way off this screen.
        if (open_settings.equalsIgnoreCase("yes")) {
            super.onBackPressed();
        } else {
            // do nothing
        }
    }

    @OnClick(R.id.btn_close)
    void onClose() {
        // Follows the same rule as back: the close button works only in the settings flow.
        if (open_settings.equalsIgnoreCase("yes")) {
            super.onBackPressed();
        } else {
            // do nothing
        }
    }

    /**
     * Replaces the first digit found, checking 1 to 9 and then 0, with its English word. For the
     * single-digit strings passed here this turns "7" into "Seven"; text without a digit is
     * returned unchanged.
     */
    private String getNumber(String i) {
        if (i.contains("1")){
            return  i.replace("1", "One");
        } else if (i.contains("2")){
            return  i.replace("2", "Two");
        } else if (i.contains("3")){
            return  i.replace("3", "Three");
        } else if (i.contains("4")){
            return  i.replace("4", "Four");
        } else if (i.contains("5")){
            return  i.replace("5", "Five");
        } else if (i.contains("6")){
            return  i.replace("6", "Six");
        } else if (i.contains("7")){
            return  i.replace("7", "Seven");
        } else if (i.contains("8")){
            return  i.replace("8", "Eight");
        } else if (i.contains("9")){
            return  i.replace("9", "Nine");
        } else if (i.contains("0")){
            return  i.replace("0", "Zero");
        } else {
            return i;
        }
    }
}
