package com.torviren.livemessage.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.app.model.protocol.bean.Room;

/**
 * The line that greets a noble viewer who came into the room (the room bean names the viewer).
 */
public class VipChatView extends AppCompatTextView {

    public VipChatView(Context context) {
        super(context);
    }

    public VipChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showVip(Room room) {
        if (room == null) {
            return;
        }
        setText(room.getNickname() + " 来了");
        setVisibility(View.VISIBLE);
    }

    public void clear() {
        setText("");
        setVisibility(View.GONE);
    }
}
