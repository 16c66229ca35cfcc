/*
 * Follows playlist flows end to end under Robolectric. setUp starts TestBackend, builds the
 * dashboard and opens a DatabaseUtils on it, all shared through fields. Activities started by a
 * screen are not run on their own: each started intent is read from the launching activity's
 * shadow and built with Robolectric.buildActivity. In this way a test steps from the Home long
 * press to PlayListDataDialog and CreatePlaylistDialog, or from the Playlist tab to
 * PlayListDataActivity. Results are checked on screen, in toasts and in the database, and the
 * helpers advance the main looper by fixed amounts so that delayed work runs.
 */
package com.jalvelia.kidsabctv.DashBoard.PlayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvelia.kidsabctv.DashBoard.DashBoardActivity;
import com.jalvelia.kidsabctv.DashBoard.ModelVideoData;
import com.jalvelia.kidsabctv.DashBoard.PlayList.CreatePlaylistDialog.CreatePlaylistDialog;
import com.jalvelia.kidsabctv.DashBoard.PlayList.PlayListData.PlayListDataActivity;
import com.jalvelia.kidsabctv.DashBoard.PlayList.PlaylistDataDialog.PlayListDataDialog;
import com.jalvelia.kidsabctv.Database.DatabaseUtils;
import com.jalvelia.kidsabctv.Player.PlayerActivity;
import com.jalvelia.kidsabctv.R;
import com.jalvelia.kidsabctv.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * The Playlist tab, CreatePlaylistDialog, PlayListDataActivity and adding a video to a playlist
 * through PlayListDataDialog, started from the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayListTest {

    private ActivityController<DashBoardActivity> dashboardController;
    private DashBoardActivity dashboard;
    /**
     * Seeds and checks what the screens store; every database assertion relies on it seeing their
     * writes.
     */
    private DatabaseUtils db;

    @Before
    public void setUp() {
        TestBackend.start();
        dashboardController = Robolectric.buildActivity(DashBoardActivity.class).setup();
        dashboard = dashboardController.get();
        db = new DatabaseUtils(dashboard);
    }

    @Test
    public void homeVideoGoesIntoANewPlaylistAndThenIntoAChosenOne() {
        // No playlists yet: the screen says so and offers a new one, which takes the video along.
        PlayListDataDialog picker = openPicker(1);
        assertEquals(View.VISIBLE, picker.findViewById(R.id.no_data).getVisibility());
        picker.findViewById(R.id.btn_create).performClick();
        Intent create = shadowOf(picker).getNextStartedActivity();
        // The create screen is launched with type "playlistDialog". The toast and the stored row
        // below show that it then also adds the pending video.
        assertEquals("playlistDialog", create.getStringExtra("type"));
        CreatePlaylistDialog creator = Robolectric.buildActivity(CreatePlaylistDialog.class, create).setup().get();
        // A trailing space is typed too: the playlist is stored trimmed and the video goes into it.
        createPlaylist(creator, "Songs ");
        assertEquals("Added to playlist", ShadowToast.getTextOfLatestToast());
        // Only one playlist exists, so index 0 is the new one. Its id is the key that
        // getPlayListData reads by.
        String songs = db.getPlayLists().get(0).id;
        assertEquals("103", db.getPlayListData(songs).get(0).video_id);

        // With a playlist: a tap on it adds the video, says so and closes.
        picker = openPicker(2);
        assertEquals(View.GONE, picker.findViewById(R.id.no_data).getVisibility());
        ListView lists = picker.findViewById(R.id.playlists);
        assertEquals(1, lists.getCount());
        // performItemClick goes through the ListView's item click listener, as a real tap would.
        shadowOf(lists).performItemClick(0);
        assertEquals("Added to Songs", ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isFinishing());
        // Index 1 expects rows to come back in insertion order, with "103" first and "106" second.
        assertEquals("106", db.getPlayListData(songs).get(1).video_id);
    }

    @Test
    public void playlistTabCreatesListsShowsTheirVideosAndDeletes() {
        dashboard.findViewById(R.id.playlist).performClick();
        // idle(0) runs the posted fragment work so the tab's views exist before they are read.
        idle(0);
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.no_view).getVisibility());

        dashboard.findViewById(R.id.btn_create).performClick();
        // Advances 900 ms of looper time so that work posted with a delay runs before the started
        // intent is read.
        idle(900);
        Intent create = shadowOf(dashboard).getNextStartedActivity();
        CreatePlaylistDialog creator = Robolectric.buildActivity(CreatePlaylistDialog.class, create).setup().get();
        // An empty name gives a toast and leaves the screen open.
        createPlaylist(creator, "");
        assertEquals("Enter playlist name", ShadowToast.getTextOfLatestToast());
        assertFalse(creator.isFinishing());
        createPlaylist(creator, "Songs");
        assertTrue(creator.isFinishing());
        // The same intent builds a new instance, because the previous one has finished.
        creator = Robolectric.buildActivity(CreatePlaylistDialog.class, create).setup().get();
        createPlaylist(creator, "Songs");
        assertEquals("Playlist Already Exists", ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.getPlayLists().size());

        String songs = db.getPlayLists().get(0).id;
        // Videos are seeded straight into the database. The pause and resume then make the tab
        // read the database again on resume.
        db.insertPlayListData(video(songs, "101"));
        db.insertPlayListData(video(songs, "102"));
        dashboardController.pause().resume();
        RecyclerView lists = laidOut(dashboard.findViewById(R.id.recyclerView));
        assertEquals("Songs", ((TextView) lists.getChildAt(0).findViewById(R.id.title)).getText().toString());
        // Once a playlist exists the empty view is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, dashboard.findViewById(R.id.no_view).getVisibility());

        // Its screen: a confirmed long press removes a video, a tap plays the playlist.
        lists.getChildAt(0).performClick();
        idle(900);
        Intent open = shadowOf(dashboard).getNextStartedActivity();
        PlayListDataActivity screen = Robolectric.buildActivity(PlayListDataActivity.class, open).setup().get();
        assertEquals("Songs", ((TextView) screen.findViewById(R.id.listName)).getText().toString());
        RecyclerView videos = laidOut(screen.findViewById(R.id.videoItems));
        assertEquals(2, videos.getChildCount());
        // Long presses the first video, "101". confirm checks the dialog's message against the
        // string resource before pressing yes.
        videos.getChildAt(0).performLongClick();
        confirm(screen.getString(R.string.delete_video));
        // Laid out again so that the removal shows in the child count.
        laidOut(videos);
        assertEquals(1, videos.getChildCount());
        assertEquals("102", db.getPlayListData(songs).get(0).video_id);
        assertEquals(1, db.getPlayListData(songs).size());
        videos.getChildAt(0).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("playlist", play.getStringExtra("intent_type"));
        List<ModelVideoData> played = play.getParcelableArrayListExtra("playlist_data");
        // The intent's position indexes its own playlist_data list. After the deletion, the tapped
        // first row is "102".
        assertEquals("102", played.get(play.getIntExtra("position", -1)).video_id);

        // Back on the tab: a confirmed long press deletes the playlist and its videos.
        lists.getChildAt(0).performLongClick();
        confirm("Delete Playlist ?");
        assertTrue(db.getPlayLists().isEmpty());
        // Deleting the playlist also removes the videos stored under its id.
        assertTrue(db.getPlayListData(songs).isEmpty());
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.no_view).getVisibility());
    }

    /** Long press a "Popular Rhymes" video on Home and pick "Add to Playlist" in its dialog. */
    private PlayListDataDialog openPicker(int position) {
        RecyclerView below = laidOut(dashboard.findViewById(R.id.recycleViewBelow));
        // Waits until more than one section is laid out, then finds "Popular Rhymes" by its
        // heading text rather than by index.
        TestBackend.waitUntil(() -> laidOut(below).getChildCount() > 1);
        RecyclerView grid = null;
        for (int i = 0; i < below.getChildCount(); i++) {
            View section = below.getChildAt(i);
            if (((TextView) section.findViewById(R.id.textMain)).getText().toString().equals("Popular Rhymes")) {
                grid = section.findViewById(R.id.recyclerView);
            }
        }
        // If no section with that heading is bound, grid stays null and this line throws.
        grid.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        // The view with id play in the long-press dialog is the action that starts
        // PlayListDataDialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.play).performClick();
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(PlayListDataDialog.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PlayListDataDialog.class, intent).setup().get();
    }

    private static void createPlaylist(CreatePlaylistDialog creator, String name) {
        ((EditText) creator.findViewById(R.id.playlist_name)).setText(name);
        // The 900 ms idle lets a delayed finish or toast happen before the caller checks.
        creator.findViewById(R.id.btn_create).performClick();
        idle(900);
    }

    private static void confirm(String message) {
        // Checks the latest dialog's message, taps yes, then runs whatever the tap posted.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.btn_yes).performClick();
        idle(0);
    }

    private static ModelVideoData video(String playlistId, String videoId) {
        // A playlist row for direct seeding, keyed by playlist id and video id. Its title and
        // download path are built from the video id.
        ModelVideoData video = new ModelVideoData();
        video.playlist_id = playlistId;
        video.video_id = videoId;
        video.title = "Video " + videoId;
        video.length = "60000";
        video.video_image_url = "";
        video.video_download_url = "http://127.0.0.1/media/video/" + videoId + ".mp4";
        return video;
    }

    private static <T extends View> T laidOut(T view) {
        idle(0);
        // The fixed 720 by 4000 size is tall enough that the few rows in these tests all become
        // children, so getChildAt and getChildCount cover every item.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 4000);
        return view;
    }

    private static void idle(long millis) {
        // Moves the main looper clock forward by millis and runs what falls due. With 0 it runs
        // only work that is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
