/*
 * Exercises DatabaseUtils directly on the Robolectric application, with no activity. It covers
 * favourites, playlists and their videos, downloads, and the per-video download counter. Rows are
 * built by the video helper, which fills every column from the id, so each read-back can be
 * checked field by field. The counts asserted assume each test starts from an empty database.
 */
package com.jalvelia.kidsabctv.Database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalvelia.kidsabctv.DashBoard.Download.DownloadedData.ModelDownloadCounter;
import com.jalvelia.kidsabctv.DashBoard.ModelVideoData;
import com.jalvelia.kidsabctv.DashBoard.PlayList.ModelPlayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The schema behind favourites, playlists, downloads and the per-video download counter. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseUtilsTest {

    /**
     * JUnit creates a new instance for each test method, so each test gets its own DatabaseUtils.
     */
    private final DatabaseUtils db = new DatabaseUtils(RuntimeEnvironment.getApplication());

    @Test
    public void favouritesInsertCheckCountAndDeleteEveryCopy() throws Exception {
        // The same id is inserted twice. Favourites keep the duplicate, so the count is 3, and
        // deleteFavorite removes both copies.
        db.insertFavoriteList(video("101", null));
        db.insertFavoriteList(video("101", null));
        db.insertFavoriteList(video("102", null));
        assertTrue(db.checkInFavorites("101"));
        assertFalse(db.checkInFavorites("999"));
        assertEquals(3, db.getFavoritesCount());

        db.deleteFavorite("101");
        assertFalse(db.checkInFavorites("101"));
        assertEquals(1, db.getFavoritesCount());
        // The remaining row brings back every stored field unchanged.
        ModelVideoData left = db.selectDataFromFavoriteTable().get(0);
        assertEquals("102", left.video_id);
        assertEquals("Title 102", left.title);
        assertEquals("http://x/102.png", left.video_image_url);
        assertEquals("http://x/102.mp4", left.video_download_url);
        assertEquals("60000", left.length);
    }

    @Test
    public void playlistsCreateRejectDuplicateDeleteAndKeepVideosPerList() {
        // createPlayList returns the new row id, which grows with each insert, and returns -1 when
        // the name is already taken.
        long songs = db.createPlayList("Songs");
        long stories = db.createPlayList("Stories");
        assertTrue(songs > 0 && stories > songs);
        assertEquals(-1, db.createPlayList("Songs"));

        db.insertPlayListData(video("101", String.valueOf(songs)));
        db.insertPlayListData(video("102", String.valueOf(songs)));
        // Video 101 is stored in both lists as separate rows, one per playlist id.
        db.insertPlayListData(video("101", String.valueOf(stories)));
        List<ModelVideoData> inSongs = db.getPlayListData(String.valueOf(songs));
        assertEquals(2, inSongs.size());
        assertEquals("Title 101", inSongs.get(0).title);
        assertEquals("http://x/101.png", inSongs.get(0).video_image_url);
        assertEquals("http://x/101.mp4", inSongs.get(0).video_download_url);
        assertEquals("60000", inSongs.get(0).length);

        // Returns the number of rows removed; only the "Songs" copy of 101 goes.
        assertEquals(1, db.deletePlayListData(String.valueOf(songs), "101"));
        assertEquals("102", db.getPlayListData(String.valueOf(songs)).get(0).video_id);
        assertEquals(1, db.getPlayListData(String.valueOf(stories)).size());

        // deletePlayList leaves that playlist's videos in place. The following deletePlayListData
        // call with only the playlist id removes the one that is left.
        assertEquals(1, db.deletePlayList(String.valueOf(songs)));
        assertEquals(1, db.deletePlayListData(String.valueOf(songs)));
        List<ModelPlayList> lists = db.getPlayLists();
        assertEquals(1, lists.size());
        assertEquals("Stories", lists.get(0).title);
        assertEquals(String.valueOf(stories), lists.get(0).id);
        assertEquals(1, db.getPlayListData(String.valueOf(stories)).size());
    }

    @Test
    public void downloadsAndTheirPerVideoCounter() {
        ModelVideoData file = video("301", null);
        // A download keeps a local file path in video_download_url.
        file.video_download_url = "/data/files/301.mp4";
        db.insertDownload(file);
        assertTrue(db.checkInDownLoads("301"));
        assertFalse(db.checkInDownLoads("302"));
        assertEquals("/data/files/301.mp4", db.getDownloads().get(0).video_download_url);
        assertEquals(1, db.deleteDownloadData("301"));
        assertFalse(db.checkInDownLoads("301"));

        // The counter lives apart from downloads: 301 has no count yet, even though it was
        // downloaded earlier.
        assertFalse(db.checkInDownLoadCount("301"));
        ModelDownloadCounter counter = new ModelDownloadCounter();
        counter.video_id = "301";
        counter.video_count = "1";
        assertTrue(db.insertDownloadCount(counter) > 0);
        assertTrue(db.checkInDownLoadCount("301"));
        assertEquals("1", db.selectDownLoadCount("301"));
        assertEquals(1, db.updateDownLoadCount("301", "2"));
        assertEquals("2", db.selectDownLoadCount("301"));
        // An id that was never counted gives an empty string.
        assertEquals("", db.selectDownLoadCount("302"));
    }

    private static ModelVideoData video(String id, String playlistId) {
        ModelVideoData v = new ModelVideoData();
        v.video_id = id;
        v.playlist_id = playlistId;
        v.title = "Title " + id;
        v.video_image_url = "http://x/" + id + ".png";
        v.video_download_url = "http://x/" + id + ".mp4";
        v.length = "60000";
        return v;
    }
}
