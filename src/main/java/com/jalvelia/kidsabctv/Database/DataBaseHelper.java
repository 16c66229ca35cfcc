package com.jalvelia.kidsabctv.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;

/**
 * Opens the app's database and creates the tables DatabaseUtils reads and writes. A playlist name
 * is unique, so inserting a name twice fails and insert returns -1.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "kidsabctv.db";
    private static final int DB_VERSION = 1;

    public DataBaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Opening the database is enough: onCreate makes the tables the first time.
     */
    public void createDataBase() throws IOException {
        getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE playlist (list_id INTEGER PRIMARY KEY AUTOINCREMENT, list_name TEXT UNIQUE)");
        db.execSQL("CREATE TABLE playlist_data (list_id INTEGER, video_id TEXT, thumnail TEXT, video_url TEXT, video_title TEXT, length TEXT)");
        db.execSQL("CREATE TABLE favorites (video_id TEXT, video_thumb TEXT, video_title TEXT, video_url TEXT, length TEXT)");
        db.execSQL("CREATE TABLE downloads (vid_id TEXT, vid_title TEXT, vid_thumb TEXT, vid_path TEXT, vid_length TEXT)");
        db.execSQL("CREATE TABLE download_counter (video_id TEXT, video_count TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
