package com.jalvelia.kidsabctv.DashBoard.PlayList.PlaylistDataDialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvelia.kidsabctv.DashBoard.ModelVideoData;
import com.jalvelia.kidsabctv.DashBoard.PlayList.CreatePlaylistDialog.CreatePlaylistDialog;
import com.jalvelia.kidsabctv.DashBoard.PlayList.ModelPlayList;
import com.jalvelia.kidsabctv.Database.DatabaseUtils;
import com.jalvelia.kidsabctv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog screen that adds the "data" video to a saved playlist, or hands it to
 * CreatePlaylistDialog to be added to a new one.
 */
public class PlayListDataDialog extends AppCompatActivity {

    private DatabaseUtils mUtils;
    private ModelVideoData modelVideoData;
    private List<ModelPlayList> playLists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_list_data_dialog);
        mUtils = new DatabaseUtils(this);
        modelVideoData = getIntent().getParcelableExtra("data");
        playLists = mUtils.getPlayLists();

        if (playLists.isEmpty()) {
            findViewById(R.id.no_data).setVisibility(View.VISIBLE);
        }

        List<String> titles = new ArrayList<>();
        for (ModelPlayList playList : playLists) {
            titles.add(playList.title);
        }
        ListView listView = findViewById(R.id.playlists);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener((parent, view, position, id) -> addToPlayList(playLists.get(position)));

        findViewById(R.id.btn_create).setOnClickListener(view -> onCreateClick());
        findViewById(R.id.btn_close).setOnClickListener(view -> onBackPressed());
    }

    /**
     * A row id above 0 means the video was stored; 0 or -1 means the insert failed.
     */
    private void addToPlayList(ModelPlayList playList) {
        modelVideoData.playlist_id = playList.id;
        if (mUtils.insertPlayListData(modelVideoData) > 0) {
            Toast.makeText(this, "Added to " + playList.title, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    /**
     * CreatePlaylistDialog creates the playlist and adds the video to it itself, so this screen
     * closes and the caller is shown again when that one closes.
     */
    private void onCreateClick() {
        Intent intent = new Intent(this, CreatePlaylistDialog.class);
        intent.putExtra("type", "playlistDialog");
        intent.putExtra("model", modelVideoData);
        startActivity(intent);
        finish();
    }
}
