/*
 * Lists the device's music from the media store, sorted by title, and lets the user pick tracks;
 * the confirm button returns the picked files' paths in the result under EXTRA_MUSIC and closes
 * the page. Picks go through selectMusic and unselectMusic, which keep the selected list and
 * refresh the count on the confirm button. The query runs once, in onAfterCreate, and feeds the
 * adapter and the empty hint.
 */
package k.i.w.i.m.music_manage.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseActivity;
import com.app.model.protocol.bean.LocalMusic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import k.i.w.i.m.music_manage.R;
import listener.BaseClickListener;
import localmusic.LocalMusicAdapter;
import localmusic.LocalMusicView;

/**
 * The device's music: every music file the media store knows; the picked ones go back to the
 * room that opened this page (the result's EXTRA_MUSIC paths), to be played there.
 */
public class LocalMusicActivity extends BaseActivity implements LocalMusicView {
    /**
     * Result extra key; its value is an ArrayList of file paths, in the order the tracks were
     * picked.
     */
    public static final String EXTRA_MUSIC = "music_paths";

    public LocalMusicAdapter adapter;
    /**
     * Kept in pick order, with no duplicate check: adding the same track twice counts it twice,
     * and removing it drops only the first match.
     */
    public final List<LocalMusic> selected = new ArrayList<>();

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_local_music);
        super.onCreateContent(savedInstanceState);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LocalMusicAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void addViewAction() {
        findViewById(R.id.tv_confirm).setOnClickListener(new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                // Confirming with nothing picked only shows a toast, so the page never returns an
                // empty result.
                if (selected.isEmpty()) {
                    showToast(R.string.local_music_none_selected);
                    return;
                }
                ArrayList<String> paths = new ArrayList<>();
                for (LocalMusic music : selected) {
                    paths.add(music.getPath());
                }
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_MUSIC, paths));
                finish();
            }
        });
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        List<LocalMusic> list = new ArrayList<>();
        HashMap<String, LocalMusic> map = new HashMap<>();
        // The cursor reads are by index, so this order must match them: 0 is the title, 1 the file
        // path, 2 the duration.
        String[] columns = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION};
        // The filter keeps only rows the media store flags as music, and the last argument sorts
        // by title. The try block closes the cursor. A null cursor is allowed here and simply
        // yields an empty list.
        try (Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE)) {
            while (cursor != null && cursor.moveToNext()) {
                LocalMusic music = new LocalMusic();
                music.name = cursor.getString(0);
                music.path = cursor.getString(1);
                music.duration = cursor.getLong(2);
                list.add(music);
                // Keyed by file path, so two rows with the same path leave only the later one in
                // the map.
                map.put(music.path, music);
            }
        }
        onMusicListLoaded(list);
        onMusicMapLoaded(map);
    }

    @Override
    public void onMusicListLoaded(List<LocalMusic> data) {
        adapter.setMusicList(data);
        // The empty hint is visible only when the query found no music.
        findViewById(R.id.tv_empty).setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSelectedMusicUpdated(List<LocalMusic> data) {
        ((android.widget.TextView) findViewById(R.id.tv_confirm)).setText(getString(R.string.local_music_confirm, data.size()));
    }

    @Override
    public void onMusicMapLoaded(HashMap<String, LocalMusic> data) {
    }

    public void selectMusic(LocalMusic music) {
        selected.add(music);
        onSelectedMusicUpdated(selected);
    }

    public void unselectMusic(LocalMusic music) {
        selected.remove(music);
        onSelectedMusicUpdated(selected);
    }
}
