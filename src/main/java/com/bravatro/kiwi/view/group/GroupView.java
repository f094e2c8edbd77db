/*
 * Custom LinearLayout that inflates a horizontal RecyclerView of group rooms, backed by a
 * GroupRoomAdapter it creates itself. Clicks flow from the adapter's ItemClickListener into
 * adapterListener. That listener converts the id to a String and passes it to the
 * GroupViewCallback set through setGroupViewCallBack. Callers supply the list through the public
 * adapter field.
 */
package com.bravatro.kiwi.view.group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravatro.kiwi.R;

public class GroupView extends LinearLayout {

    public RecyclerView recyclerView;
    public GroupRoomAdapter adapter;

    public GroupView(Context context) {
        this(context, null);
    }

    public GroupView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public GroupView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_cytm_base_family_room, this, true);
        this.recyclerView = findViewById(R.id.rv_group_room_list);
        // With no item animator, data changes redraw rows at once, without change animations.
        recyclerView.setItemAnimator(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        adapter = new GroupRoomAdapter();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // adapterListener is a field initializer, so it is already assigned by the time the
        // constructor body reaches initView.
        adapter.setItemClickListener(adapterListener);
    }

    public GroupRoomAdapter.ItemClickListener adapterListener = new GroupRoomAdapter.ItemClickListener() {
        @Override
        public void onItemClick(int position, String identify) {
            // The first argument carries the group id passed by the adapter, and the name is
            // always null. A click before any callback is set is ignored.
            if (callback != null) {
                callback.onGroupClick(String.valueOf(position), null);
            }
        }
    };

    public GroupViewCallback callback;

    public void setGroupViewCallBack(GroupViewCallback callback) {
        this.callback = callback;
    }

    public interface GroupViewCallback {
        void onGroupClick(String id, String name);
    }
}
