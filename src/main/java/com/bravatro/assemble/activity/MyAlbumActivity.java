/*
 * Shows the user's album on top of MyAlbumBaseActivity. The layout's MyAlbumWidget is started with
 * this activity, kept in a field and returned as the content widget, and the title bar gets the
 * my_album title and a back icon that finishes.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.listener.ViewClickListener;
import com.app.widget.CoreWidget;
import com.dordabex.album.MyAlbumBaseActivity;
import com.dordabex.album.MyAlbumWidget;
import com.bravatro.assemble.R;

/**
 * 我的相册
 */
public class MyAlbumActivity extends MyAlbumBaseActivity {

    private MyAlbumWidget widget;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_album);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        // The cast needs the view under R.id.widget in activity_my_album to be a MyAlbumWidget;
        // any other type throws a ClassCastException.
        widget = (MyAlbumWidget)findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.my_album);
        setLeftPic(R.mipmap.icon_title_back, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
    }

}
