/*
 * Hosts the user's album screen on the album base activity. It inflates the layout, starts the
 * album widget found there as the screen's widget and keeps it in albumWidget. After creation it
 * sets the album title and a back icon that finishes the activity.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;
import android.view.View;

import c.y.t.assemble.R;
import c.y.t.m.album.CytMyAlbumBaseActivity;
import c.y.t.m.album.CytMyAlbumWidget;

import com.app.widget.CoreWidget;

import listener.BaseClickListener;

public class CytMyAlbumActivity extends CytMyAlbumBaseActivity {

    public CytMyAlbumWidget albumWidget;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_my_album);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        albumWidget = findViewById(R.id.widget);
        albumWidget.start(this);
        return albumWidget;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.my_album);
        setLeftPic(R.mipmap.icon_title_back, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
    }
}
