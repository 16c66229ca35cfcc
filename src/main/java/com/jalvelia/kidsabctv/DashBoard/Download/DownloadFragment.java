/*
 * Shows a paged grid of downloadable videos, queues a chosen video with the system DownloadManager
 * and, when the download finishes, moves the file into app-private storage and records it in the
 * local database. onCreateView builds the grid and asks DownloadPresenter for the first page,
 * which comes from the cached JSON in preferences when present and otherwise from the network.
 * Pull to refresh and scrolling to the end request more, and every result returns through
 * setAdapter. downloadVideo queues a job and keeps it in downloadList until the inner receiver
 * matches its id in a completion broadcast. onResume refreshes the downloaded count, the
 * subscription status and the online state.
 */
package com.jalvelia.kidsabctv.DashBoard.Download;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvelia.kidsabctv.Constants;
import com.jalvelia.kidsabctv.DashBoard.Download.DownloadedData.DownloadedDataActivity;
import com.jalvelia.kidsabctv.DashBoard.ModelVideoData;
import com.jalvelia.kidsabctv.Database.DatabaseUtils;
import com.jalvelia.kidsabctv.EndlessRecyclerViewScrollListener;
import com.jalvelia.kidsabctv.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the DownloadView that DownloadPresenter drives and as the DownloadListener handed to
 * DownloadAdapter as this.
 */
public class DownloadFragment extends Fragment implements DownloadListener,DownloadView
{

    /**
     * These views are filled by ButterKnife.bind in onCreateView, so none of them may be used
     * before it runs.
     */
    @BindView(R.id.download_list)
    RecyclerView down_list;
    @BindView(R.id.center_loader)
    ProgressBar centerLoader;
    @BindView(R.id.bottom_loader)
    RelativeLayout bottomLoader;
    @BindView(R.id.no_data)
    TextView noData;

    /**
     * Shows the number of rows in the downloads table, written by getDownloadCounter.
     */
    @BindView(R.id.downloaded)
    TextView downloaded;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    private DownloadPresenter mPresenter;
    /**
     * Database helper, first set in onCreateView and set again from the broadcast context on each
     * completion.
     */
    DatabaseUtils utils;
    /**
     * After a first load this is the same list object that was passed to DownloadAdapter, so clear
     * and addAll on it change what the adapter shows once notifyDataSetChanged runs.
     */
    List<ModelVideoData> all_data = new ArrayList<>();
    /**
     * Entries are added in downloadVideoLogic and removed by the receiver only after a successful
     * completion, matched by download_id. Whether it is empty decides when the receiver may be
     * unregistered.
     */
    ArrayList<ModelVideoData> downloadList = new ArrayList<>();
    /**
     * True while a pull-to-refresh result is pending, so setAdapter replaces the rows instead of
     * appending. loadNextDataFromApi clears it.
     */
    boolean swipe = false;

    /**
     * Created in onStart and released in onStop. Starting one of them pauses the other if it is
     * playing.
     */
    MediaPlayer mpA,mpB;
    /**
     * The scroll sounds' listener, added in onStart and removed in onStop.
     */
    private RecyclerView.OnScrollListener scrollSound;
    /**
     * The one completion receiver of this screen, registered with its first download. It is
     * unregistered at destroy or, when downloads are still running then, after the last of them.
     */
    private DownloadListenerService receiver;
    /**
     * Null until the first setAdapter call that has an activity.
     */
    private DownloadAdapter adapter;
    /**
     * A grid with 2 columns in portrait and 3 otherwise, replaced on orientation changes.
     */
    private LinearLayoutManager manager;
    /**
     * setAdapter resets it on a refresh so page counting starts over.
     */
    private EndlessRecyclerViewScrollListener pagingListener;

    public DownloadFragment()
    {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view=inflater.inflate(R.layout.fragment_download,container,false);
        ButterKnife.bind(this,view);
        // The layout manager must exist before setPagingData, which builds the paging listener on
        // it.
        checkOrientation();

        //present to calling api service and return response
        mPresenter=new DownloadPresenter(this);
        // Page 0 with is_first 1, so the presenter uses the cached JSON if there is any and calls
        // the network only when the cache is empty.
        mPresenter.getDownloadableItems(0,1);

        //scroll listener method to load endless list
        setPagingData();


        // getDownloadCounter in onStart and onResume needs utils, and both run after this.
        utils= Constants.DatabaseQuery(getActivity());

        //pull to refresh on swipe logic
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                swipe=true;
                // A refresh always goes to the network for page 0 with limit 20, and loader 1
                // shows the swipe spinner until hideCenterLoader.
                mPresenter.getDownloadData(getPrefsValue("token"),"20",0,1);
            }

        });

        //set color of swipe refresh..
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red));

        return view;
    }

    /**
     * Called from onResume, so the list or the no-data text follows the network state on each
     * return to the screen.
     */
    private void checkOnline()
    {
        //check online and offline
        if (getActivity()!=null)
        {
            if (Constants.isOnline(getActivity()))
            {
                down_list.setVisibility(View.VISIBLE);
                noData.setVisibility(View.GONE);

            }
            else
            {
                down_list.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
            }
        }
    }
    @Override
    public void onStart()
    {
        try
        {
            super.onStart();
            //get downloads counter...
            getDownloadCounter();
            //play a sound effect on scrolling ...
            if (getActivity()!=null)
            {
                //sound effect when scroll right and left

                mpA = MediaPlayer.create(getActivity(), R.raw.scroll_left);
                mpB = MediaPlayer.create(getActivity(), R.raw.scroll_right);
                // The listener is kept in scrollSound so onStop can remove this same instance.
                down_list.addOnScrollListener(scrollSound=new RecyclerView.OnScrollListener()
                {
                    @Override
                    public void onScrolled(RecyclerView view, int dx, int dy)
                    {
                        super.onScrolled(view, dx, dy);
                        int scrollY=view.getScrollY();

                        // The sound follows the difference between the view's scroll offset and
                        // this step's dy, and a difference within 30 either way plays nothing. For
                        // example, scrollY 0 and dy -40 give 0 - (-40) = 40, so mpB pauses if it
                        // is playing and mpA starts; dy 40 gives 40 the other way and starts mpB.
                        if (scrollY-dy>30)
                        {
                            if(mpB.isPlaying())
                            {
                                mpB.pause();
                            }
                            if(mpA!=null)
                                mpA.start();
                        }
                        else if(dy-scrollY>30)
                        {
                            if(mpA.isPlaying())
                            {
                                mpA.pause();
                            }
                            if(mpB!=null)
                                mpB.start();
                        }
                    }
                });
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public void onStop()
    {
        super.onStop();
        // What onStart made goes here, so each start has one pair of players and one listener.
        down_list.removeOnScrollListener(scrollSound);
        if (mpA!=null)
            mpA.release();
        if (mpB!=null)
            mpB.release();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Lets the adapter release its selection sound.
        down_list.setAdapter(null);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (receiver!=null && downloadList.isEmpty())
        {
            getActivity().unregisterReceiver(receiver);
            receiver=null;
        }
    }

    /**
     * Both branches write the size as text, so an empty table shows 0. Any exception leaves the
     * label as it was.
     */
    private void getDownloadCounter()
    {
        try
        {
            //get number of downloads...
            List<ModelVideoData> list=utils.getDownloads();
            if (list.size()==0)
            {
                downloaded.setText("0");
            }
            else
            {
                downloaded.setText(list.size()+"");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Bound to the play view by DownloadFragment_ViewBinding. It opens DownloadedDataActivity only
     * when the database holds at least one download and otherwise shows the no-videos dialog.
     */
    @OnClick(R.id.play)
    void viewDownloads()
    {
        try
        {
            //view download videos when click on ...
            List<ModelVideoData> downs=utils.getDownloads();
            if (downs.size()==0)
            {
                alertNoVideos();
            }
            else
            {
                if (getActivity()!=null)
                {
                    Intent intent = new Intent(getActivity(), DownloadedDataActivity.class);
                    startActivity(intent);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    private void alertNoVideos()
    {
        if (getActivity() != null)
        {
            //dialog telling that no videos are downloaded yet...
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Because the dialog is not cancelable, back and outside taps don't close it, and
            // btn_yes is the only way out.
            dialog.setCancelable(false);
            // The transparent window background leaves only the layout's own drawing visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.limt_over_dialog);
            TextView message=dialog.findViewById(R.id.message);
            message.setText(R.string.no_download_video);
            Button btn_yes=dialog.findViewById(R.id.btn_yes);
            btn_yes.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                        dialog.dismiss();

                }
            });
            dialog.show();
        }
    }

    @Override
    public void onResume()
    {

        super.onResume();
        try
        {
            //refresh number of downloads.
            getDownloadCounter();
            //run service to check valid subscription.
            mPresenter.runService();
            // On the first resume the adapter can still be null while the network load runs. The
            // exception is caught here, and checkOnline sits outside the try so it still runs.
            adapter.notifyDataSetChanged();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
            checkOnline();


    }

    /**
     * Receives a JSON array string from the cache or the network. On a refresh it replaces the
     * rows and the cache, for a later page it appends, and on the first load it builds the adapter.
     */
    @Override
    public void setAdapter(String response)
    {
        // Constants.getDownloadData turns the JSON array string into rows.
        ArrayList<ModelVideoData> list=Constants.getDownloadData(response);
        // For example, a cached first page of 20 rows builds the adapter, the page scrolled to
        // next appends its 20 rows for 40, and a later pull to refresh clears back to that
        // response's 20 rows. A refresh response that arrives before any adapter exists takes the
        // first-load branch.
        if (swipe && adapter!=null)
        {
            try
            {
                // all_data is the list the adapter shows; paging starts again after the first page.
                all_data.clear();
                all_data.addAll(list);
                saveDataToPrefs(response);
                pagingListener.resetState();
                adapter.notifyDataSetChanged();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            // A later page is appended only when the adapter already has rows. When it has none,
            // the response is treated as a first load and replaces all_data and the cache.
            if (adapter!=null && adapter.getItemCount()>0)
            {
                all_data.addAll(list);
                adapter.notifyDataSetChanged();
            }
            else
            {
                all_data=list;
                //save start data to prefs
                saveDataToPrefs(response);
                // Without an activity the list is kept but no adapter is built, so the next
                // response takes this branch again.
                if (getActivity()!=null)
                {
                    adapter=new DownloadAdapter(getActivity(),list,this);
                    down_list.setAdapter(adapter);
                }
            }
        }
    }

    /**
     * Stores the raw JSON array string under download_data for the presenter's next first load.
     * Only a first page or a refreshed page is stored here; appended pages never are.
     */
    private void saveDataToPrefs(String data)
    {
        try
        {
            SharedPreferences.Editor editor=Constants.getPrefs(getActivity()).edit();
            editor.putString("download_data",data);
            editor.apply();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty string when nothing was saved and null only when reading the preferences
     * throws, and the presenter treats both as no cache.
     */
    @Override
    public String getDownloadDataFromPrefs()
    {
        String myData = null;
        try
        {
            myData=Constants.getPrefs(getActivity()).getString("download_data","");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return myData;
    }


    /**
     * Builds a new grid with 3 columns in landscape or 2 in portrait, together with a paging
     * listener bound to it. Any other orientation value keeps the old manager.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        if (getActivity()!=null)
        {
            if (newConfig.orientation== Configuration.ORIENTATION_LANDSCAPE)
            {
                manager=new GridLayoutManager(getActivity(),3);
                setPagingData();

            }
            else if(newConfig.orientation== Configuration.ORIENTATION_PORTRAIT)
            {
                manager=new GridLayoutManager(getActivity(),2);
                setPagingData();
            }
            // Runs for every orientation value and re-applies the old manager when neither branch
            // matched.
            down_list.setLayoutManager(manager);
        }
    }

    /**
     * Unlike onConfigurationChanged, any orientation that isn't portrait, including undefined,
     * gets 3 columns.
     */
    private void checkOrientation()
    {
        if (getActivity()!=null)
        {
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            {
                manager=new GridLayoutManager(getActivity(),2);
            }
            else
            {
                manager=new GridLayoutManager(getActivity(),3);
            }
            down_list.setLayoutManager(manager);
        }
    }


    /**
     * Returns an empty string for a missing key; the presenter reads the token through it.
     */
    @Override
    public String getPrefsValue(String key)
    {
        return Constants.getPrefs(getActivity()).getString(key,"");
    }

    @Override
    public void showError(int id)
    {
        if (getActivity()!=null)
        {
            Toast.makeText(getActivity(),getString(id),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public DownloadManager getDownLoadManager()
    {
        // Needs an attached activity. downloadVideoLogic calls it inside its try, so a failure
        // there is only logged.
        return (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);

    }

    @Override
    public void downloadVideo(ModelVideoData modelVideoData)
    {
        if (getActivity()!=null)
        {
            // The toast below shows even when downloadVideoLogic failed, because that method
            // catches its own exceptions.
            downloadVideoLogic(modelVideoData);
            Toast.makeText(getActivity(),"Download Started...",Toast.LENGTH_SHORT).show();
        }
    }

    public void downloadVideoLogic(ModelVideoData data)
    {
        try
        {
            //donwload logic...
            DownloadManager manager=getDownLoadManager();
            Uri uri=Uri.parse(data.video_download_url);
            DownloadManager.Request request=new DownloadManager.Request(uri);
            request.setTitle(data.title);
            request.setDescription("Downloading");
            // With the notification hidden, this class learns of completion only through the
            // ACTION_DOWNLOAD_COMPLETE broadcast.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
            // The name is VID_ followed by the current time in milliseconds and .mp4, so at time
            // 1000 it is VID_1000.mp4.
            String fileName="VID_"+System.currentTimeMillis()+".mp4";
            // The file goes to the app's external files directory under Downloads, and the path
            // built below must point to the same place for moveFile to find it.
            request.setDestinationInExternalFilesDir(getActivity(),Environment.DIRECTORY_DOWNLOADS,File.separator+fileName);


            // enqueue returns the job id that the receiver later compares with EXTRA_DOWNLOAD_ID.
            long lastDownload=manager.enqueue(request);

            //register a broadcast receiver to receive downloaded data, once for this screen
            if (receiver==null)
            {
                receiver=new DownloadListenerService();
                getActivity().registerReceiver(receiver,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

            //get file path
            String path=getActivity().getExternalFilesDir(null).getAbsolutePath()+File.separator+Environment.DIRECTORY_DOWNLOADS+File.separator;
            // This record carries what the receiver needs after completion: the id, the external
            // path and the video's length, image, title and video_id.
            ModelVideoData downloadData=new ModelVideoData();
            downloadData.download_id=lastDownload;
            downloadData.download_path=path+fileName;

            downloadData.length=data.length;
            downloadData.video_image_url=data.video_image_url;
            downloadData.title=data.title;
            downloadData.video_id=data.video_id;

            //keep track of only running jobs
            downloadList.add(downloadData);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

       /**
        * Handles completion broadcasts for ids queued here. When the status is successful, it moves
        * the file into private storage, stores it in the database and drops the job from
        * DownloadManager and from downloadList.
        */
       public class DownloadListenerService extends BroadcastReceiver
    {

           @Override
           public void onReceive(Context context, Intent intent)
           {
               System.out.println("got here");
               // When no entry in downloadList matches, download_id stays 0 and the strings stay
               // empty, so the id check below fails for any nonzero id.
               long download_id = 0;

               Long returnedId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
               String video_path = "", image_url = "", video_length = "", name = "",video_id="";
               for (ModelVideoData data : downloadList)
               {
                   if (data.download_id.equals(returnedId))
                   {
                       download_id = data.download_id;
                       video_id=data.video_id;
                       video_path = data.download_path;
                       video_length = data.length;
                       image_url = data.video_image_url;
                       name = data.title;
                   }
               }
               utils = Constants.DatabaseQuery(context);
               if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction()))
               {
                   DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

                   // Broadcasts for ids that are not in downloadList are ignored here.
                   if (download_id == returnedId)
                   {
                       if (validDownload(returnedId, manager))
                       {
                           try
                           {
                               // Only a successful download is copied. On an IOException
                               // video_path keeps the external path.
                               video_path = moveFile(context, video_path);
                           }
                           catch (IOException e)
                           {
                               e.printStackTrace();
                           }
                           Toast.makeText(context, "Download complete.", Toast.LENGTH_SHORT).show();
                           ModelVideoData data = new ModelVideoData();
                           data.video_download_url = video_path;
                           data.video_image_url = image_url;
                           data.length=video_length;
                           data.title = name;
                           data.video_id=video_id;

                           // The database row keeps the private path in video_download_url, the
                           // field the downloaded list reads from.
                           Constants.getAnalytics(context,data.title,"downloaded_videos");
                           utils.insertDownload(data);
                           adapter.notifyDataSetChanged();
                           getDownloadCounter();
                           // Removing the job from DownloadManager also deletes any file still at
                           // its download location.
                           manager.remove(returnedId);

                           // The loop breaks right after remove, so the for-each never steps on
                           // after the list has changed.
                           for (ModelVideoData item:downloadList)
                           {
                               if(item.download_id.equals(download_id))
                               {
                                   downloadList.remove(item);
                                   break;
                               }
                           }

                       }
                       else
                       {
                           // A failed or unknown job only refreshes the list. It stays in
                           // downloadList, and its DownloadManager record is kept.
                           adapter.notifyDataSetChanged();
                       }
                   }
               }
               // Once the screen is gone, the receiver goes with the last download it waited for.
               if (!isAdded() && downloadList.isEmpty())
               {
                   context.unregisterReceiver(this);
                   receiver=null;
               }
           }


           /**
            * Returns true only for STATUS_SUCCESSFUL. An id that DownloadManager no longer knows
            * gives an empty cursor and false, and try-with-resources closes the cursor.
            */
           private boolean validDownload(long downloadId, DownloadManager downloadManager)
           {
               Log.d("download", "Checking download status for id: " + downloadId);
               try (Cursor c = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId)))
               {
                   if (c.moveToFirst())
                   {
                       int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                       if (status == DownloadManager.STATUS_SUCCESSFUL)
                       {
                           return true;
                       }
                       else
                       {
                           Log.d("download", "Download not correct, status [" + status + "] reason [" + c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON)) + "]");
                           return false;
                       }
                   }
                   return false;
               }
           }
       }

    /**
     * The listener counts pages against manager, so it has to be rebuilt whenever manager is
     * replaced.
     */
    private void setPagingData()
    {
        //paging when reach on last item and call continuously unless no data .
        pagingListener = new EndlessRecyclerViewScrollListener(manager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view)
            {
                // Triggered only when new data needs to be appended to the list
                loadNextDataFromApi(page);
            }
        };
        // Adds the scroll listener to RecyclerView
        down_list.addOnScrollListener(pagingListener);
    }
    private void loadNextDataFromApi(final int page)
    {
        swipe=false;
        // is_first 2 skips the cache and uses the bottom loader, so a later page always comes from
        // the network and setAdapter appends it.
        mPresenter.getDownloadableItems(page,2);
    }

    @Override
    public void hideCenterLoader()
    {
        // Center loading, used both for first loads and for runService, is shown with the swipe
        // refresh spinner.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void hideBottomLoader()
    {
        bottomLoader.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showNoDataMsg()
    {
        if (getActivity()!=null)
        {
            Toast.makeText(getActivity(),"No data",Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void showCenterLoader()
    {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void showBottomLoader()
    {
        bottomLoader.setVisibility(View.VISIBLE);
    }

    @Override
    public long getRemainingTime()
    {
        return Constants.timeLogic(getActivity());
    }

    @Override
    public void setUserUnpaid()
    {
        try
        {
            // The flag is stored as the string false, not as a boolean.
            Constants.getPrefs(getActivity()).edit().putString("paidUser","false").apply();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserPaid(String expiry)
    {
        try
        {
            // These are two separate edits, each applied on its own, with expire_date written
            // before paidUser becomes true.
            Constants.getPrefs(getActivity()).edit().putString("expire_date",expiry).apply();
            Constants.getPrefs(getActivity()).edit().putString("paidUser","true").apply();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Copies the file into the app-private Videos directory under the same name, deletes the
     * original and returns the new absolute path. An exception while opening or copying leaves the
     * original in place and propagates to the receiver.
     */
    private String moveFile(Context context, String sdCardFilePath) throws IOException
    {
        File inputFile = new File(sdCardFilePath);
        ContextWrapper contextWrapper = new ContextWrapper(context.getApplicationContext());
        File outputdir = contextWrapper.getDir("Videos", Context.MODE_PRIVATE);
        File outputFile = new File(outputdir, inputFile.getName());
        FileChannel out = null;
        FileChannel in = null;
        try {
            out = new FileOutputStream(outputFile).getChannel();
            in = new FileInputStream(inputFile).getChannel();
            in.transferTo(0, in.size(), out);
            // The input is closed before delete, and the finally closes it again, which has no
            // effect on an already closed FileChannel.
            in.close();
            inputFile.delete();
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
        return outputFile.getAbsolutePath();
    }
}
