package com.torviren.livemessage.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.app.model.protocol.bean.Room;

/**
 * The notice that a noble viewer is online in the room (the room bean names the viewer).
 */
public class VipOnlineNoticeView extends AppCompatTextView {

    public VipOnlineNoticeView(Context context) {
        super(context);
    }

    public VipOnlineNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(Room room) {
        if (room == null) {
            return;
        }
        setText(room.getNickname() + " 上线了");
        setVisibility(View.VISIBLE);
    }

    public void clear() {
        setText("");
        setVisibility(View.GONE);
    }
}
