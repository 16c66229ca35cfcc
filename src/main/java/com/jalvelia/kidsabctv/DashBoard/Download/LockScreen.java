/*
 * Gates a delete behind a three-digit code: a random code is shown as words and the user must turn
 * three number pickers to match it. Every picker change rebuilds the entered code and compares it.
 * On a match with intent type "download", it stores delete_video as "true", deletes the row named
 * by the videoId extra and closes. After that flag is stored, DownloadedDataAdapter deletes rows
 * directly without opening this screen. The close button leaves without deleting anything.
 */
package com.jalvelia.kidsabctv.DashBoard.Download;

import android.os.Bundle;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvelia.kidsabctv.Constants;
import com.jalvelia.kidsabctv.Database.DatabaseUtils;
import com.jalvelia.kidsabctv.R;

import java.util.Random;

public class LockScreen extends AppCompatActivity {

    private String passcode = "";
    String id;
    private String type;

    DatabaseUtils mUtils;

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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock);
        ButterKnife.bind(this);

        mUtils = new DatabaseUtils(this);

        id = getIntent().getStringExtra("videoId");
        type = getIntent().getStringExtra("intent_type");

        // nextInt(9) gives 0 to 8 for each digit while the pickers allow 0 to 9. For example, 4, 0
        // and 7 give passcode "407" with labels Four, Zero and Seven.
        Random random = new Random();
        int r1 = random.nextInt(9);
        int r2 = random.nextInt(9);
        int r3 = random.nextInt(9);
        passcode = r1 + "" + r2 + "" + r3;

        t1.setText(getNumber(String.valueOf(r1)));
        t2.setText(getNumber(String.valueOf(r2)));
        t3.setText(getNumber(String.valueOf(r3)));

        // Every picker starts at its minimum, 0.
        numberPicker1.setMinValue(0);
        numberPicker1.setMaxValue(9);

        numberPicker2.setMinValue(0);
        numberPicker2.setMaxValue(9);

        numberPicker3.setMinValue(0);
        numberPicker3.setMaxValue(9);

        // All three pickers run the same check, so the digits can be set in any order and the
        // match fires on whichever change completes it.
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

    /**
     * Joins the three picker values in order, for example 4, 0, 7 into "407", and compares that
     * with the passcode.
     */
    private void matchPickerValue() {
        String answer = numberPicker1.getValue() + ""
                + numberPicker2.getValue() + ""
                + numberPicker3.getValue();

        if (answer.trim().equals(passcode.trim())) {
            // For any other intent type a correct code does nothing and the screen stays open.
            if (type.equalsIgnoreCase("download")) {
                Constants.getPrefs(LockScreen.this).edit()
                        .putString("delete_video", "true")
                        .apply();
                // The returned count is ignored, and the screen finishes either way.
                mUtils.deleteDownloadData(id);
                finish();
            }
        }
    }

    @OnClick(R.id.btn_close)
    void onClose() {
        onBackPressed();
    }

    /**
     * Turns a one-digit string into its word. Digits are tested 1 through 9, then 0; anything
     * without a digit is returned unchanged.
     */
    private String getNumber(String s) {
        if (s.contains("1"))
            return s.replace("1", "One");
        if (s.contains("2"))
            return s.replace("2", "Two");
        if (s.contains("3"))
            return s.replace("3", "Three");
        if (s.contains("4"))
            return s.replace("4", "Four");
        if (s.contains("5"))
            return s.replace("5", "Five");
        if (s.contains("6"))
            return s.replace("6", "Six");
        if (s.contains("7"))
            return s.replace("7", "Seven");
        if (s.contains("8"))
            return s.replace("8", "Eight");
        if (s.contains("9"))
            return s.replace("9", "Nine");
        if (s.contains("0"))
            return s.replace("0", "Zero");
        else
            return s;
    }
}
