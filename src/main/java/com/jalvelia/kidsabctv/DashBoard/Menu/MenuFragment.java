/*
 * Shows the dashboard menu: five buttons that open categories, favourites, search, settings or
 * help, plus a line with privacy and terms links. When the stored voice_type preference is empty,
 * each button first plays a spoken clip, and the preference is read once each time the view is
 * created. Categories replace the fragment in frameLayout while the other buttons start
 * activities. The help and policy pages take their title and URL from shared preferences. The
 * unbinder obtained in onCreateView is released in onDestroyView.
 */
package com.jalvelia.kidsabctv.DashBoard.Menu;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalvelia.kidsabctv.Constants;
import com.jalvelia.kidsabctv.DashBoard.Category.CategoriesFragment;
import com.jalvelia.kidsabctv.Database.DatabaseUtils;
import com.jalvelia.kidsabctv.LockActivity;
import com.jalvelia.kidsabctv.PagesActivity;
import com.jalvelia.kidsabctv.Player.PlayerActivity;
import com.jalvelia.kidsabctv.R;
import com.jalvelia.kidsabctv.Search.SearchDialogActivity;

public class MenuFragment extends Fragment {

    @BindView(R.id.text)
    TextView textView;
    MediaPlayer player;
    /**
     * An empty string means voice prompts are on, and any other value silences them. It is read
     * only in onCreateView, so a change takes effect when the view is rebuilt.
     */
    private String voiceType;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_menu, container, false);
        unbinder = ButterKnife.bind(this, view);
        voiceType = Constants.getPrefs(getActivity()).getString("voice_type", "");
        setClicks();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound text view and the button listeners so the destroyed view is not held. It
        // throws if called twice, and the fragment rebinds on the next onCreateView.
        unbinder.unbind();
    }

    @OnClick({R.id.category, R.id.fav, R.id.search, R.id.settings, R.id.help})
    public void onViewClicked(View view) {
        // Routes by view id. Each case plays its voice clip only when voiceType is empty, then
        // navigates.
        switch (view.getId()) {
            case R.id.category:
                if (voiceType.equals("")) {
                    playMedia(R.raw.categories);
                }
                showFragment(new CategoriesFragment());
                break;
            case R.id.fav:
                if (voiceType.equals("")) {
                    playMedia(R.raw.female_favourite);
                }

                // Stays 0 when the count query throws, so a database failure shows the
                // no-favourites dialog instead of opening an empty player.
                long dataCount = 0;
                DatabaseUtils query = Constants.DatabaseQuery(getActivity());
                try {
                    dataCount = query.getFavoritesCount();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (dataCount > 0) {
                    Intent intent = new Intent(getActivity(), PlayerActivity.class);
                    // SINGLE_TOP stops a second PlayerActivity from stacking if one is already on
                    // top.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("intent_type", "favorite");
                    startActivity(intent);
                } else {
                    showDialogFav();
                }

                break;
            case R.id.search:
                if (voiceType.equals("")) {
                    playMedia(R.raw.female_search);
                }
                Intent searchIntent = new Intent(getActivity(), SearchDialogActivity.class);
                searchIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(searchIntent);
                break;
            case R.id.settings:
                if (voiceType.equals("")) {
                    playMedia(R.raw.settings);
                }
                // open_settings is set to yes before LockActivity starts. apply updates the
                // in-memory value at once and saves it to disk in the background.
                SharedPreferences settings = Constants.getPrefs(getActivity());
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("open_settings", "yes");
                editor.apply();
                Intent intent = new Intent(getActivity(), LockActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            case R.id.help:
                if (voiceType.equals("")) {
                    playMedia(R.raw.help);
                }
                Intent inte = new Intent(getActivity(), PagesActivity.class);
                inte.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // A missing key gives an empty string for the title or URL rather than null.
                inte.putExtra("title", getPrefsValue("title_help"));
                inte.putExtra("url", getPrefsValue("url_help"));
                startActivity(inte);

                break;
        }
    }

    private void showFragment(Fragment fragment) {
        // Replacing frameLayout and adding the transaction to the back stack lets Back return to
        // this menu. The fragment must be attached here, because getActivity() is dereferenced.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frameLayout, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Returns the stored string, or an empty string when the key is absent.
     */
    public String getPrefsValue(String key) {
        SharedPreferences settings = Constants.getPrefs(getActivity());
        return settings.getString(key, "");
    }

    private void showDialogFav() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog cannot be cancelled, so Back and taps outside it are ignored and only the
        // button closes it. The transparent window background leaves the layout's own shape
        // visible.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.limt_over_dialog);
        TextView message = dialog.findViewById(R.id.message);
        message.setText(R.string.no_fav_video);
        Button yes = dialog.findViewById(R.id.btn_yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void playMedia(int resId) {
        // Each call creates a new player and overwrites the field; each is released once its clip
        // ends. create() returns null when the clip cannot be prepared.
        player = MediaPlayer.create(getActivity(), resId);
        if (player != null) {
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        }
    }

    private void setClicks() {
        // The span offsets below depend on this exact text. Editing it means recomputing them, and
        // an offset past the text's length makes setSpan throw.
        SpannableString spanString = new SpannableString("Click here to read our Privacy Policy and Terms & Conditions.");
        ClickableSpan privacy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The activity is checked before the intent is built because getActivity() is null
                // while the fragment is detached.
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), PagesActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("title", getPrefsValue("title_policy"));
                    intent.putExtra("url", getPrefsValue("url_policy"));
                    startActivity(intent);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the link colour but removes the default underline.
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan terms = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), PagesActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("title", getPrefsValue("title_terms"));
                    intent.putExtra("url", getPrefsValue("url_terms"));
                    startActivity(intent);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        // Offsets 23–37 cover "Privacy Policy". Offsets 42–61 run from "Terms" to the end of the
        // string, including the final period.
        spanString.setSpan(privacy, 23, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(terms, 42, 61, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        try {
            textView.setText(spanString);
            // Without LinkMovementMethod the TextView would not pass touches to the spans. The
            // transparent highlight hides the tap background.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
