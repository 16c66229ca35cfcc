/*
 * Stores and reads the app's local video lists in SQLite: user playlists with their videos,
 * favorites, downloaded videos and a per-video download count. Each public method works the same
 * way: it calls createDataBase on the helper, gets a readable or writable database, runs one
 * insert, delete, update or query, and closes the helper before returning on the normal path. No
 * connection is kept between calls, so methods can be called in any order. Rows are mapped to and
 * from ModelVideoData or ModelPlayList by the private populate methods. On a caught exception the
 * trace is printed and a default is returned: 0, an empty string, an empty list or a boolean.
 */
package com.jalvelia.kidsabctv.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.jalvelia.kidsabctv.DashBoard.Download.DownloadedData.ModelDownloadCounter;
import com.jalvelia.kidsabctv.DashBoard.ModelVideoData;
import com.jalvelia.kidsabctv.DashBoard.PlayList.ModelPlayList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DatabaseUtils {




    /**
     * Shared by the playlist and playlist_data tables; it links a playlist to its videos, and both
     * deletePlayList and deletePlayListData filter on it.
     */
    private static final String PLAYLIST_ID = "list_id";
    private static final String PLAYLIST_NAME = "list_name";

    /**
     * Columns of playlist_data; VIDEO_LENGTH is also written to and read from favorites.
     */
    private static final String PLAY_VID_ID = "video_id";
    private static final String PLAY_VID_URL = "video_url";
    private static final String PLAY_VID_THUMB = "thumnail";
    private static final String PLAY_VID_TITLE = "video_title";
    private static final String VIDEO_LENGTH = "length";


    /**
     * Favorites reuse the same title, id and url column strings as playlist_data but store the
     * thumbnail under its own column name, so the two tables cannot share one mapping method.
     */
    private static final String FAB_VID_TITLE = "video_title";
    private static final String FAB_VID_ID = "video_id";
    private static final String FAB_PLAY_VID_THUMB = "video_thumb";
    private static final String FAB_PLAY_VID_URL = "video_url";

    /**
     * Downloads use vid_-prefixed columns; ModelVideoData.video_download_url is stored in
     * DOWN_PATH and read back into the same field.
     */
    private static final String DOWN_ID = "vid_id";
    private static final String DOWN_TITLE = "vid_title";
    private static final String DOWN_THUMB = "vid_thumb";
    private static final String DOWN_PATH = "vid_path";
    private static final String DOWN_LENGTH = "vid_length";

    /**
     * Counter columns; DOWN_VID_ID has the same string as PLAY_VID_ID and FAB_VID_ID.
     */
    private static final String DOWN_COUNT = "video_count";
    private static final String DOWN_VID_ID = "video_id";


    private static final String TABLE_PLAYLIST = "playlist";
    private static final String TABLE_PLAYLIST_DATA = "playlist_data";
    private static final String TABLE_FAVORITES = "favorites";
    private static final String TABLE_DOWNLOADS = "downloads";
    private static final String TABLE_DOWNLOAD_COUNTER = "download_counter";



    /**
     * One helper per DatabaseUtils instance; every public method reopens it through createDataBase
     * and closes it again.
     */
    private final DataBaseHelper dataBaseHelper;

    public DatabaseUtils(Context context){
        dataBaseHelper = new DataBaseHelper(context);
    }

    /**
     * Looks the column up by name and reads it as text, so numeric columns such as length come
     * back as strings; if the column is absent the index is -1 and the read fails.
     */
    private String populateItem(Cursor cursor, String column){
        int dbItem = cursor.getColumnIndex(column);
        return cursor.getString(dbItem);
    }

    //Manage PlayLists

    public long createPlayList(String playListName){

        // Callers can get 0 (an exception was caught), -1 (SQLiteDatabase.insert rejected the row)
        // or the new row id.
        long rowId = 0L;
        try{
            dataBaseHelper.createDataBase();
            ContentValues values = populatePlayList(playListName);
            SQLiteDatabase db = dataBaseHelper.getWritableDatabase();
            // Only list_name is supplied, so list_id takes whatever value the table definition
            // gives it.
            rowId = db.insert(TABLE_PLAYLIST,null,values);
            Log.i("Inserted row: ",String.valueOf(rowId));
            dataBaseHelper.close();

        }catch (Exception e){
            e.printStackTrace();
            // Also covers a failure after a successful insert: if insert returned 7 and close then
            // threw, the method returns 0, not 7.
            rowId = 0L;
        }
        return rowId;
    }

    /**
     * The row is tied to a playlist only through video.playlist_id, so that field must be set
     * before the call; returns the row id, -1 on a rejected insert, or 0 on a caught exception.
     */
    public long insertPlayListData(ModelVideoData video){

        long rowId = 0L;
        try{
            dataBaseHelper.createDataBase();
            ContentValues values = populatePlayListData(video);
            SQLiteDatabase db = dataBaseHelper.getWritableDatabase();
            rowId = db.insert(TABLE_PLAYLIST_DATA,null,values);
            dataBaseHelper.close();
        }catch (Exception e){
            e.printStackTrace();
        }

        return rowId;
    }

    private ContentValues populatePlayListData(ModelVideoData video){
        ContentValues values = new ContentValues();

        values.put(PLAYLIST_ID,video.playlist_id);
        values.put(PLAY_VID_ID,video.video_id);
        values.put(PLAY_VID_THUMB,video.video_image_url);
        values.put(PLAY_VID_URL,video.video_download_url);
        values.put(PLAY_VID_TITLE,video.title);
        values.put(VIDEO_LENGTH,video.length);

        return values;
    }

    private ContentValues populatePlayList(String playListName){
        ContentValues values = new ContentValues();
        values.put(PLAYLIST_NAME,playListName);
        return values;
    }

    /**
     * Removes rows from the playlist table only; this call does not touch playlist_data. Returns
     * the number of rows deleted, or 0 when createDataBase throws.
     */
    public long deletePlayList(String id) {
        int dbResult;
        try {
            dataBaseHelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
        SQLiteDatabase db = dataBaseHelper.getWritableDatabase();
        // The id is bound as a parameter, so it is matched as a value, never spliced into the SQL.
        dbResult = db.delete(TABLE_PLAYLIST, PLAYLIST_ID + "=? ", new String[]{id});

        try{
            dataBaseHelper.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return dbResult;
    }

    /**
     * Removes every video row of the given playlist; returns how many rows went, 0 if there were
     * none.
     */
    public long deletePlayListData(String id) {
        int dbResult;
        try {
            dataBaseHelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
        SQLiteDatabase db = dataBaseHelper.getWritableDatabase();
        dbResult = db.delete(TABLE_PLAYLIST_DATA, PLAYLIST_ID + "=? ", new String[]{id});

        try{
            dataBaseHelper.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return dbResult;
    }

    // Create a method for delete a perticular video from a playlist

    public long deletePlayListData(String id, String vidId) {
        int dbResult;
        try {
            dataBaseHelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
        SQLiteDatabase db = dataBaseHelper.getWritableDatabase();
        // Both conditions must hold, so deleting video "v1" from playlist "2" leaves "v1" in
        // playlist "5" untouched.
        dbResult = db.delete(TABLE_PLAYLIST_DATA, PLAYLIST_ID + "=? and "+ PLAY_VID_ID+"=? ", new String[]{id,vidId});

        try{
            dataBaseHelper.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return dbResult;
    }

    /**
     * Builds one ModelVideoData per matching row in cursor order; no matches or an IOException
     * give an empty list. A null id becomes the text "null" through String.valueOf and matches
     * only rows holding that text.
     */
    public List<ModelVideoData> getPlayListData(String id){
        List<ModelVideoData> list = new ArrayList<>();
        try{
            dataBaseHelper.createDataBase();
            SQLiteDatabase db = dataBaseHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM "+TABLE_PLAYLIST_DATA+ " where "+PLAYLIST_ID+ " = ?",new String[]{String.valueOf(id)});
            ModelVideoData item;
            while (cursor.moveToNext()){
                item = new ModelVideoData();
                item.playlist_id = populateItem(cursor,PLAYLIST_ID);
                item.video_id = populateItem(cursor,PLAY_VID_ID);
                item.video_image_url = populateItem(cursor,PLAY_VID_THUMB);
                item.video_download_url=populateItem(cursor,PLAY_VID_URL);
                item.title= populateItem(cursor,PLAY_VID_TITLE);
                item.length =populateItem(cursor,VIDEO_LENGTH);
                list.add(item);
            }
            dataBaseHelper.close();
            db.close();
            cursor.close();
        }catch (IOException e){
            e.printStackTrace();
        }
        return list;
    }

//Favorite list methods

    public boolean checkInFavorites(String vid_id){
        Cursor cursor = null;
        try{
            dataBaseHelper.createDataBase();
            SQLiteDatabase db = dataBaseHelper.getReadableDatabase();
            // sqlite_master lists the schema, so a count above zero means the favorites table
            // exists before it is queried.
            cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = '"+TABLE_FAVORITES+"'", null);
            if(cursor!=null){
                if(cursor.getCount()>0){
                    // Returns true when at least one favorites row has this video id and false
                    // when there is none.
                    Cursor cursor1 = db.rawQuery("SELECT * FROM "+TABLE_FAVORITES+" where "+ FAB_VID_ID+ " = ?",new String[]{String.valueOf(vid_id)});
                    if(cursor1.getCount()>0){
                        dataBaseHelper.close();
                        db.close();
                        cursor1.close();
                        return true;
                    }else{
                        dataBaseHelper.close();
                        db.close();
                        cursor1.close();
                        return false;
                    }
                }else {
                    // A missing favorites table is reported as found
                    dataBaseHelper.close();
                    db.close();
                    cursor.close();
                    return true;
                }
            }
        }catch (IOException e){
            e.printStackTrace();
        }finally {
            if(cursor!=null){cursor.close();}
        }
        // Reached when createDataBase throws, so that case also answers true.
        return true;
    }

    /**
     * Inserts one favorites row; this method itself does not check checkInFavorites first, so a
     * second call for the same video adds another row unless the table forbids it.
     */
    public void insertFavoriteList(ModelVideoData item){


        try{
            dataBaseHelper.createDataBase();

        }catch (IOException e){
            e.printStackTrace();
        }
        ContentValues values = populateFavorites(item);
        SQLiteDatabase db = dataBaseHelper.getWritableDatabase();
        db.insert(TABLE_FAVORITES,null,values);
        try{
            dataBaseHelper.close();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * type is not stored; selectDataFromFavoriteTable sets it on read.
     */
    private ContentValues populateFavorites(ModelVideoData video){
        ContentValues values = new ContentValues();

        values.put(FAB_VID_ID,video.video_id);
        values.put(FAB_PLAY_VID_THUMB,video.video_image_url);
        values.put(FAB_VID_TITLE,video.title);
        values.put(FAB_PLAY_VID_URL,video.video_download_url);
        values.put(VIDEO_LENGTH,video.length);

        return values;
    }

    /**
     * Deletes every favorites row with this video id; nothing is returned, so callers cannot tell
     * whether a row existed.
     */
    public void deleteFavorite(String vid_id) {
        try {
            dataBaseHelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        SQLiteDatabase db = dataBaseHelper.getWritableDatabase();
        db.delete(TABLE_FAVORITES, FAB_VID_ID + "=? ", new String[]{vid_id});

        try{
            dataBaseHelper.close();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Counts by loading all rows and reading the cursor size; 0 is returned when createDataBase
     * throws.
     */
    public long getFavoritesCount() throws Exception {
        long count = 0;
        Cursor cursor1;
        try{
            dataBaseHelper.createDataBase();
            SQLiteDatabase db = dataBaseHelper.getReadableDatabase();
            cursor1 = db.rawQuery("SELECT * FROM "+TABLE_FAVORITES,null);
            count = cursor1.getCount();
            cursor1.close();
            dataBaseHelper.close();
            return count;
        }catch (IOException e){
            e.printStackTrace();
        }
        return count;
    }

    // Download methods

    public void insertDownload(final ModelVideoData item){
        // Any exception, including one from the insert, is printed and the call returns without a
        // result.
        try{
            dataBaseHelper.createDataBase();
            ContentValues values = populateDownloads(item);
            SQLiteDatabase db = dataBaseHelper.getWritableDatabase();
            db.insert(TABLE_DOWNLOADS,null,values);
            dataBaseHelper.close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Maps one video to the vid_-prefixed download columns; title and length are copied as they
     * are.
     */
    private ContentValues populateDownloads(ModelVideoData item){

        ContentValues values = new ContentValues();
        values.put(DOWN_ID,item.video_id);
        values.put(DOWN_THUMB,item.video_image_url);
        values.put(DOWN_TITLE,item.title);
        values.put(DOWN_PATH,item.video_download_url);
        values.put(DOWN_LENGTH,item.length);

        return values;
    }


    /**
     * Checks sqlite_master first, so a missing downloads table yields an empty list, not an error;
     * otherwise each row becomes one ModelVideoData in cursor order.
     */
    public List<ModelVideoData> getDownloads(){
        Cursor cursor = null;
        List<ModelVideoData> list = new ArrayList<>();
        try{
            dataBaseHelper.createDataBase();
            SQLiteDatabase db = dataBaseHelper.getReadableDatabase();
            cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = '"+TABLE_DOWNLOADS+"'", null);
            if(cursor!=null){
                if(cursor.getCount()>0){
                    Cursor cursor1 = db.rawQuery("SELECT * FROM "+TABLE_DOWNLOADS,null);
                    while (cursor1.moveToNext()){
                        ModelVideoData item= new ModelVideoData();
                        item.video_id = populateItem(cursor1,DOWN_ID);
                        item.video_image_url = populateItem(cursor1,DOWN_THUMB);
                        item.video_download_url = populateItem(cursor1,DOWN_PATH);
                        item.title = populateItem(cursor1,DOWN_TITLE);
                        item.length= populateItem(cursor1,DOWN_LENGTH);
                        list.add(item);
                    }
                    dataBaseHelper.close();
                    db.close();
                    cursor.close();
                    cursor1.close();
                }else{
                    dataBaseHelper.close();
                    db.close();
                    cursor.close();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {if(cursor!=null){cursor.close();}}
        return list;
    }

    /**
     * Returns false only when the downloads table exists and has no row for this video id; a
     * match, a missing table or a caught exception all give true.
     */
    public boolean checkInDownLoads(String vid_id){
        Cursor cursor=null;
        try{
            dataBaseHelper.createDataBase();
            SQLiteDatabase db = dataBaseHelper.getReadableDatabase();
            cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = '"+TABLE_DOWNLOADS+"'", null);
            if(cursor!=null){
                if(cursor.getCount()>0){
                    // The video id is bound as a parameter; only the table and column names are
                    // joined into the string.
                    String query = "SELECT * FROM "+TABLE_DOWNLOADS+" where "+ DOWN_ID+ " = ?";
                    try {
                        Cursor cursor1 = db.rawQuery(query,new String[]{String.valueOf(vid_id)});
                        if(cursor1.getCount()>0) {
                            dataBaseHelper.close();
                            db.close();
                            cursor1.close();
                        }else{
                            dataBaseHelper.close();
                            db.close();
                            cursor1.close();
                            return false;
                        }
                    }catch (Exception e){e.printStackTrace();
                    }
                    cursor.close();
                }else {
                    // A missing downloads table is reported as found
                    dataBaseHelper.close();
                    db.close();
                    cursor.close();
                }
            }
        }catch (IOException e){
            e.printStackTrace();
        }finally {
            if(cursor!=null){cursor.close();}
        }
        return true;
    }


    //Download counter methods


    public boolean checkInDownLoadCount(String vid_id){
        // Starts as true, so an IOException from createDataBase also reports the video as counted.
        boolean bool = true;
        try{
            dataBaseHelper.createDataBase();
            SQLiteDatabase db = dataBaseHelper.getReadableDatabase();
            // Unlike the favorites and downloads checks, this does not look in sqlite_master
            // first; it queries download_counter directly.
            Cursor cursor1 = db.rawQuery("SELECT * FROM "+TABLE_DOWNLOAD_COUNTER+" where "+DOWN_VID_ID+ " = ?",new String[]{String.valueOf(vid_id)});
            if(cursor1.getCount()>0){
                dataBaseHelper.close();
                db.close();
                cursor1.close();
                bool = true;
            }else{
                dataBaseHelper.close();
                db.close();
                cursor1.close();
                bool = false;
            }
        }catch (IOException e){
            e.printStackTrace();
        }
        return bool;
    }

    /**
     * Returns the stored count as text from the first matching row, or "" when the video has no
     * counter row or createDataBase throws.
     */
    public String selectDownLoadCount(String vidId){

        String count = "";
        try {
            dataBaseHelper.createDataBase();
            SQLiteDatabase db = dataBaseHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT "+DOWN_COUNT +" FROM "+TABLE_DOWNLOAD_COUNTER+" where "+DOWN_VID_ID+" = ?",new String[]{String.valueOf(vidId)});
            if (cursor.moveToFirst()) {

                count = cursor.getString(cursor.getColumnIndex(DOWN_COUNT));

            }
            dataBaseHelper.close();
            db.close();
            cursor.close();

        }catch (IOException e){
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Sets video_count for every row with this video id and returns how many rows changed; with no
     * counter row it returns 0, so a first count must be written with insertDownloadCount, and
     * checkInDownLoadCount tells which of the two applies. Example: updateDownLoadCount("v1", "3")
     * on one existing row returns 1.
     */
    public long updateDownLoadCount(String vid_id, String count){
        long result = 0;
        try{
            dataBaseHelper.createDataBase();
            SQLiteDatabase db = dataBaseHelper.getReadableDatabase();
            ContentValues values = new ContentValues();
            values.put(DOWN_COUNT,count);
            result = db.update(TABLE_DOWNLOAD_COUNTER,values,DOWN_VID_ID+" = ? ",new String[]{vid_id});
            dataBaseHelper.close();
            db.close();

        }catch (IOException e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Adds a counter row from the model's video_id and video_count; returns the new row id, -1 on
     * a rejected insert, or 0 on a caught exception.
     */
    public  long insertDownloadCount(final ModelDownloadCounter item){
        long result = 0;
        try{
            dataBaseHelper.createDataBase();
            ContentValues values = populateDownloadCounter(item);
            SQLiteDatabase db = dataBaseHelper.getWritableDatabase();
            result = db.insert(TABLE_DOWNLOAD_COUNTER,null,values);
            dataBaseHelper.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    private ContentValues populateDownloadCounter(final ModelDownloadCounter item){
        ContentValues values = new ContentValues();
        values.put(DOWN_VID_ID,item.video_id);
        values.put(DOWN_COUNT,item.video_count);
        return values;
    }


    /**
     * Reads every favorites row; type is always set to "0" because the table has no column for it.
     */
    public List<ModelVideoData> selectDataFromFavoriteTable() {
        List<ModelVideoData> list = new ArrayList<>();
        try{
            dataBaseHelper.createDataBase();
            SQLiteDatabase db = dataBaseHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM "+TABLE_FAVORITES,null);
            while (cursor.moveToNext()) {
                ModelVideoData item = new ModelVideoData();
                item.video_id = populateItem(cursor,FAB_VID_ID);
                item.video_download_url = populateItem(cursor,FAB_PLAY_VID_URL);
                item.video_image_url = populateItem(cursor,FAB_PLAY_VID_THUMB);
                item.length = populateItem(cursor,VIDEO_LENGTH);
                item.title=  populateItem(cursor,FAB_VID_TITLE);
                item.type="0";
                list.add(item);
            }
            dataBaseHelper.close();
            db.close();
            cursor.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Deletes download rows by vid_id and returns how many were removed, or 0 when createDataBase
     * throws.
     */
    public long deleteDownloadData(String id) {
        int dbResult;
        try {
            dataBaseHelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
        SQLiteDatabase db = dataBaseHelper.getWritableDatabase();
        dbResult = db.delete(TABLE_DOWNLOADS, DOWN_ID+ "=? ", new String[]{id});

        try{
            dataBaseHelper.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return dbResult;
    }

    /**
     * Each playlist row becomes a ModelPlayList with list_name as title and list_id read as text
     * into id; any exception leaves the list built so far.
     */
    public List<ModelPlayList> getPlayLists(){
        List<ModelPlayList> list = new ArrayList<>();
        try{
            dataBaseHelper.createDataBase();
            SQLiteDatabase db = dataBaseHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM "+TABLE_PLAYLIST,null);
            while (cursor.moveToNext()){
                ModelPlayList item = new ModelPlayList();
                item.title = populateItem(cursor,PLAYLIST_NAME);
                item.id = populateItem(cursor,PLAYLIST_ID);
                list.add(item);
            }
            dataBaseHelper.close();
            db.close();
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }

}
