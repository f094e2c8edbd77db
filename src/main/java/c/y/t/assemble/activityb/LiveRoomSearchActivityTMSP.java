/*
 * Hosts the live room search screen, whose LiveRoomSearchWidget is found, started and returned by
 * onCreateWidget. onBackPressed only defers to the base class.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;

import c.y.t.assemble.R;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;

import k.i.w.i.m.liveroomsearch.LiveRoomSearchWidget;

public class LiveRoomSearchActivityTMSP extends BaseActivity {

    public LiveRoomSearchWidget liveRoomSearchWidget;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setContentView(R.layout.activity_kiwi_live_room_search);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // The id widget must be in activity_kiwi_live_room_search for start to succeed, since no
        // null check is made.
        liveRoomSearchWidget = findViewById(R.id.widget);
        liveRoomSearchWidget.start(this);
        return liveRoomSearchWidget;
    }
}
