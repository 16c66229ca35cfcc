/*
 * Hosts the dashboard. A row of tab icons swaps fragments into R.id.frameLayout, highlights the
 * active icon and may play a spoken prompt, while the favourites icon opens the player or a notice
 * instead. On creation it starts device authentication through DashBoardPresenter. The presenter
 * answers through the DashBoardView callbacks here, which store the token, subscription state and
 * page links in the shared preferences from Constants. The field selected carries the current tab
 * across lifecycle calls, so onResume, onRestart and the favourites notice can restore the icon
 * highlight.
 */
package com.jalvelia.kidsabctv.DashBoard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvelia.kidsabctv.Constants;
import com.jalvelia.kidsabctv.DashBoard.Category.CategoriesFragment;
import com.jalvelia.kidsabctv.DashBoard.Download.DownloadFragment;
import com.jalvelia.kidsabctv.DashBoard.Home.HomeFragment;
import com.jalvelia.kidsabctv.DashBoard.Menu.MenuFragment;
import com.jalvelia.kidsabctv.DashBoard.PlayList.PlayListActivity;
import com.jalvelia.kidsabctv.Database.DatabaseUtils;
import com.jalvelia.kidsabctv.LockActivity;
import com.jalvelia.kidsabctv.Player.PlayerActivity;
import com.jalvelia.kidsabctv.R;
import com.jalvelia.kidsabctv.Search.SearchDialogActivity;

public class DashBoardActivity extends AppCompatActivity implements DashBoardView {

    String mApiKey = "YOUR_API_KEY";

    private String Tag = "tagError";
    /**
     * Tab key that checkSelected and showFragment match by substring, e.g. "Downloads" matches
     * "Download". The favourites icon never changes it, so it still names the last real tab after
     * the player or the notice closes.
     */
    private String selected = "Home";
    /**
     * Read again in onStart and onResume. The click listeners read this field at click time, not a
     * captured copy, so a change made on another screen takes effect on return. Prompts play only
     * when it is empty or unset.
     */
    private String voiceType;

    Fragment currentFragment;
    MediaPlayer player;
    private CountDownTimer timer;

    DashBoardPresenter mPresenter;

    @BindView(R.id.home)
    ImageView home;
    @BindView(R.id.downloads)
    ImageView downloads;
    @BindView(R.id.playlist)
    ImageView playlist;
    @BindView(R.id.fav)
    ImageView fav;
    @BindView(R.id.menu)
    ImageView menu;
    @BindView(R.id.search)
    RelativeLayout search;
    @BindView(R.id.actionBtn)
    AppCompatImageView actionBtn;
    @BindView(R.id.timeView)
    LinearLayout timerView;
    @BindView(R.id.progressbar)
    RelativeLayout progressbar;
    @BindView(R.id.time)
    TextView mTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only warns; the auth call below still goes out when the device is offline.
        checkInternetConnection();
        Constants.getPrefs(this).edit().putString("from_menu", "").apply();
        setContentView(R.layout.activity_dashboard);
        // Binding has to come before the presenter exists, because the presenter's callbacks touch
        // search, timerView and mTime.
        ButterKnife.bind(this);
        mPresenter = new DashBoardPresenter(this);

        String device_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // The presenter's auth call receives this device id together with the fixed app code.
        mPresenter.authWebserviceCall(device_id, "kidsabctv");

    }

    @Override
    public void onBackPressed() {

        // Back never calls super, so it neither pops nor finishes on its own. For each of the five
        // tab fragments it only asks for confirmation through showExitDialog; for any other
        // content, or none, it does nothing.
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.frameLayout);

        if (f instanceof HomeFragment){
            showExitDialog(DashBoardActivity.this);
        }
        if (f instanceof DownloadFragment){
            showExitDialog(DashBoardActivity.this);
        }
        if(f instanceof CategoriesFragment){
            showExitDialog(DashBoardActivity.this);
        }
        if(f instanceof MenuFragment){
            showExitDialog(DashBoardActivity.this);
        }
        if(f instanceof PlayListActivity){
            showExitDialog(DashBoardActivity.this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Listeners are attached again each time the activity becomes visible, and each one
        // replaces the previous listener on that view. Any exception while wiring them is only
        // logged.
        try{
            voiceType = Constants.getPrefs(DashBoardActivity.this).getString("voice_type", "");
            // Content is replaced only if Home is not already shown (see showFragment), and then
            // the Home icon is highlighted.
            home.setOnClickListener((View v) -> {
                selected = "Home";
                showFragment(new HomeFragment(), selected);
                homeSettingDisplay();
                if(voiceType.equals("")){
                    playMedia(R.raw.female_home);
                }
            });

            downloads.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected = "Downloads";
                    showFragment(new DownloadFragment(), selected);
                    downloadSettingDisplay();
                    if(voiceType.equals("")){
                        playMedia(R.raw.female_downloads);
                    }
                }
            });
            playlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected = "Playlist";
                    // Unlike the other tabs, the prompt starts before the fragment swap.
                    if(voiceType.equals("")){
                        playMedia(R.raw.female_playlist);
                    }
                    showFragment(new PlayListActivity(), selected);
                    playlistSettingDisplay();
                }
            });
            // Favourites open a separate screen rather than a tab, so selected is left unchanged.
            fav.setOnClickListener(v -> {
                if(voiceType.equals("")){
                    playMedia(R.raw.female_favourite);
                }
                long count = 0;
                DatabaseUtils tbl =  Constants.DatabaseQuery(this);

                // A failed count is logged and treated as zero, which leads to the
                // empty-favourites notice.
                try {
                    count =  tbl.getFavoritesCount();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With at least one favourite, PlayerActivity receives intent_type "favorite";
                // SINGLE_TOP reuses it if it is already on top.
                if(count > 0){
                    Intent intent = new Intent(this, PlayerActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("intent_type", "favorite");
                    startActivity(intent);
                }else{
                    showDialogFav();
                }
                // The heart stays highlighted until checkSelected restores the last tab, either in
                // onResume after the player closes or from the notice's button.
                favSettingDisplay();
            });
            menu.setOnClickListener((View v) -> {
                selected = "Menu";
                showFragment(new MenuFragment(), selected);
                menuSettingDisplay();
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void runAdvertisement() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again because another screen may have changed the voice setting while this one was
        // paused.
        voiceType = Constants.getPrefs(DashBoardActivity.this).getString("voice_type", "");
        checkSelected(selected);
        mPresenter.handleRemainingTime();
        // Without a stored token the service is not started here; saveResponseToPrefs starts it
        // once the auth reply arrives.
        if(!Constants.getPrefs(this).getString("token","").isEmpty()){
            mPresenter.runService();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume starts the countdown again.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A return flagged "category" only restores the highlight and consumes the flag, keeping
        // the current fragment. Any other return reloads Home and, when the lock preference is
        // "yes" in any letter case, puts LockActivity on top of it.
        if(Constants.getPrefs(this).getString("intent_type", "").equalsIgnoreCase("category")){
            checkSelected(selected);
            Constants.getPrefs(this).edit().putString("intent_type","").apply();
        }else{
            checkSelected(selected);
            // Passing selected rather than "Home" means the swap is skipped when the fragment
            // matching selected is already in place. For example, with selected "Menu" and
            // MenuFragment showing, MenuFragment stays.
            showFragment(new HomeFragment(), selected);
            String lock_status = Constants.getPrefs(this).getString("lock", "");
            try {
                if(lock_status.equalsIgnoreCase("yes")) {
                    showFragment(new HomeFragment(), selected);
                    Intent intent = new Intent(this, LockActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }else{
                    showFragment(new HomeFragment(), selected);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
                showFragment(new HomeFragment(), selected);
            }
        }
    }

    /**
     * Presenter-facing entry. It shows Home and, when the lock preference is "yes", starts
     * LockActivity over it, with the same logic as onRestart.
     */
    @Override
    public void showFragment() {
        String lock_status = Constants.getPrefs(this).getString("lock", "");
        try {
            if(lock_status.equalsIgnoreCase("yes")) {
                showFragment(new HomeFragment(), selected);
                Intent intent = new Intent(this, LockActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }else{
                showFragment(new HomeFragment(), selected);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            showFragment(new HomeFragment(), selected);
        }
    }

    /**
     * Checks run in order and the first substring match wins. A value matching none, such as
     * "Category", leaves the icons as they are. Exceptions, such as views not yet bound, are only
     * logged.
     */
    private void checkSelected(String selectedText) {
        try{
            if(selectedText.contains("Home")){
                homeSettingDisplay();
            }else if(selectedText.contains("Download")) {
                downloadSettingDisplay();
            }else if(selectedText.contains("Playlist")) {
                playlistSettingDisplay();
            }else if(selectedText.contains("Menu")) {
                menuSettingDisplay();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Each of the *SettingDisplay methods gives the active icon its R.drawable variant and the
     * other four their R.mipmap variants. Of the tabs, only Downloads hides the search box.
     */
    private void downloadSettingDisplay() {
        search.setVisibility(View.GONE);
        downloads.setImageDrawable(getResources().getDrawable(R.drawable.download));
        playlist.setImageDrawable(getResources().getDrawable(R.mipmap.ic_play));
        fav.setImageDrawable(getResources().getDrawable(R.mipmap.ic_heart));
        home.setImageDrawable(getResources().getDrawable(R.mipmap.ic_home));
        menu.setImageDrawable(getResources().getDrawable(R.mipmap.ic_cat));
    }

    private void menuSettingDisplay() {
        try{
            search.setVisibility(View.VISIBLE);
            downloads.setImageDrawable(getResources().getDrawable(R.mipmap.ic_download));
            playlist.setImageDrawable(getResources().getDrawable(R.mipmap.ic_play));
            fav.setImageDrawable(getResources().getDrawable(R.mipmap.ic_heart));
            home.setImageDrawable(getResources().getDrawable(R.mipmap.ic_home));
            menu.setImageDrawable(getResources().getDrawable(R.drawable.ic_cat));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void playlistSettingDisplay() {
        try{
            search.setVisibility(View.VISIBLE);
            playlist.setImageDrawable(getResources().getDrawable(R.drawable.playlist));
            fav.setImageDrawable(getResources().getDrawable(R.mipmap.ic_heart));
            home.setImageDrawable(getResources().getDrawable(R.mipmap.ic_home));
            downloads.setImageDrawable(getResources().getDrawable(R.mipmap.ic_download));
            menu.setImageDrawable(getResources().getDrawable(R.mipmap.ic_cat));
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    private void homeSettingDisplay() {

        search.setVisibility(View.VISIBLE);
        home.setImageDrawable(getResources().getDrawable(R.drawable.home));
        fav.setImageDrawable(getResources().getDrawable(R.mipmap.ic_heart));
        playlist.setImageDrawable(getResources().getDrawable(R.mipmap.ic_play));
        downloads.setImageDrawable(getResources().getDrawable(R.mipmap.ic_download));
        menu.setImageDrawable(getResources().getDrawable(R.mipmap.ic_cat));

    }

    /**
     * Search visibility is left as it was, since favourites never replace the fragment.
     */
    private void favSettingDisplay() {

        fav.setImageDrawable(getResources().getDrawable(R.drawable.heart));
        home.setImageDrawable(getResources().getDrawable(R.mipmap.ic_home));
        playlist.setImageDrawable(getResources().getDrawable(R.mipmap.ic_play));
        downloads.setImageDrawable(getResources().getDrawable(R.mipmap.ic_download));
        menu.setImageDrawable(getResources().getDrawable(R.mipmap.ic_cat));

    }

    /**
     * Not cancelable, so the button is the only way out, and it also restores the previous tab's
     * highlight.
     */
    private void showDialogFav() {

        Dialog dialog = new Dialog(DashBoardActivity.this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.limt_over_dialog);

        TextView message = dialog.findViewById(R.id.message);
        message.setText(R.string.no_fav_video);
        Button yes = dialog.findViewById(R.id.btn_yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                checkSelected(selected);
            }
        });
        dialog.show();
    }

    /**
     * The parameter shadows the field of the same name. When the container already holds the
     * requested tab's fragment type, only search visibility (and for Home the icons) is adjusted,
     * and the new instance is dropped. Otherwise the content is replaced without adding to the
     * back stack. commitAllowingStateLoss lets this commit even after state has been saved, in
     * which case the change can be lost if the activity is recreated.
     */
    private void showFragment(Fragment fragment, String selected) {
        /*Code for setting Fragment on Home Activity*/
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        currentFragment = manager.findFragmentById(R.id.frameLayout);

        /* Only replace the fragment when the requested tab is not already shown */
        if (selected.contains("Home")  && currentFragment instanceof HomeFragment) {
            Log.e("Home", "Home");
            search.setVisibility(View.VISIBLE);
            homeSettingDisplay();

        }
        else if (selected.contains("Download") && currentFragment instanceof DownloadFragment) {
            search.setVisibility(View.GONE);
        }
        else if (selected.contains("Playlist") && currentFragment instanceof PlayListActivity) {
            search.setVisibility(View.VISIBLE);
        }
        else if (selected.contains("Category") && currentFragment instanceof CategoriesFragment) {
            search.setVisibility(View.VISIBLE);
        }
        else if (selected.contains("Menu") && currentFragment instanceof MenuFragment) {
            search.setVisibility(View.VISIBLE);
        }
        else {
            transaction.replace(R.id.frameLayout, fragment);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Takes any Activity for the dialog, but confirming always finishes DashBoardActivity itself.
     * Confirming clears the cached category, featured and download data and resets delete_video
     * before finishing.
     */
    public void showExitDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.exit_dialog);

        TextView message = dialog.findViewById(R.id.message);
        message.setText(R.string.leaving_soon);
        Button yes = dialog.findViewById(R.id.btn_yes);
        Button No = dialog.findViewById(R.id.btn_No);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Constants.getPrefs(DashBoardActivity.this).edit().putString("category_data","").apply();
                Constants.getPrefs(DashBoardActivity.this).edit().putString("featuredata","").apply();
                Constants.getPrefs(DashBoardActivity.this).edit().putString("delete_video","false").apply();
                Constants.getPrefs(DashBoardActivity.this).edit().putString("download_data","").apply();
                DashBoardActivity.this.finish();
            }
        });
        No.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the same four keys as the exit dialog, so they are reset however the activity is
        // destroyed, including by the system or a configuration change.
        Constants.getPrefs(this).edit().putString("category_data","").apply();
        Constants.getPrefs(this).edit().putString("featuredata","").apply();
        Constants.getPrefs(this).edit().putString("download_data","").apply();
        Constants.getPrefs(this).edit().putString("delete_video","false").apply();
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void showNetworkError(int resId) {
        Toast.makeText(this, getString(resId), Toast.LENGTH_SHORT).show();
    }

    private void checkInternetConnection() {
        if(!Constants.isOnline(this)){
            Constants.showDialog(this);
        }
    }

    @Override
    public void saveResponseToPrefs(String userId, String deviceId, String token) {
        SharedPreferences.Editor editor = Constants.getPrefs(this).edit();
        editor.putString("token", token);
        editor.putString("device_id", deviceId);
        editor.putString("user_id", userId);
        editor.apply();
        mPresenter.runService();
        mPresenter.pagesWebservice();
    }

    @Override
    public void showLoader() {

    }

    @Override
    public void hideLoader() {

    }

    @OnClick(R.id.search)
    void ShowSearchDialog(){
        if(voiceType.equals("")){
            playMedia(R.raw.female_search);
        }
        Intent intent = new Intent(this, SearchDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private void playMedia(int audio) {
        // MediaPlayer.create returns null when the resource cannot be prepared, and then no sound
        // plays. A new player is created for every prompt, and the one before is released.
        if (player != null) {
            player.release();
        }
        player = MediaPlayer.create(this, audio);
        if(player != null){
            player.start();
        }
    }

    @Override
    public String getAuth() {
        return Constants.getPrefs(DashBoardActivity.this).getString("token", "");
    }

    @Override
    public void saveExpDateToPrefs(String exp_date) {
        Constants.getPrefs(this).edit().putString("paidUser", "true").apply();
        Constants.getPrefs(this).edit().putString("expire_date", exp_date).apply();
    }

    @Override
    public void setUserUnpaid() {
        Constants.getPrefs(this).edit().putString("paidUser", "false").apply();
    }

    @Override
    public long getRemainingTime() {
        return Constants.timeLogic(this);
    }

    @Override
    public void showTimer(long time) {
        timer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTime.setText(Constants.combinationFormatter(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                hideTimerView();
            }
        };
        timer.start();
    }

    @Override
    public void showTimerView() {
        timerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTimerView() {
        timerView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void saveInfoPage(String tittle, String url) {
        SharedPreferences.Editor editor = Constants.getPrefs(this).edit();
        editor.putString("title_info", tittle);
        editor.putString("url_info", url);
        editor.apply();
    }

    @Override
    public void saveHelpPage(String tittle, String url) {
        SharedPreferences.Editor editor = Constants.getPrefs(this).edit();
        editor.putString("title_help", tittle);
        editor.putString("url_help", url);
        editor.apply();
    }

    @Override
    public void savePolicyPage(String title, String url) {
        SharedPreferences.Editor editor = Constants.getPrefs(this).edit();
        editor.putString("title_policy", title);
        editor.putString("url_policy", url);
        editor.apply();
    }

    @Override
    public void saveTermsPage(String title, String url) {
        SharedPreferences.Editor editor = Constants.getPrefs(this).edit();
        editor.putString("title_terms", title);
        editor.putString("url_terms", url);
        editor.apply();
    }
}
