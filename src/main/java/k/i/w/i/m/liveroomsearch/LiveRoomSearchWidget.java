/*
 * Searches the rooms on air by a keyword and lists them; tapping one opens the live viewer with
 * the whole result list and the tapped index, so the viewer can swipe to the others. The search
 * button sends the trimmed text of the box to the live API, and the callback replaces the shared
 * rooms list, which backs the adapter. Blank input stops at a toast and never reaches the server.
 */
package k.i.w.i.m.liveroomsearch;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import app.api.ServiceLocator;

import c.y.t.assemble.R;

import com.app.activity.BaseWidget;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.LiveRoomP;
import com.app.model.protocol.bean.Room;
import com.app.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import listener.BaseClickListener;
import widget.BaseView;

/**
 * Searching the rooms on air by the host's nickname or id; a tap enters the room, with the
 * found rooms to swipe through.
 */
public class LiveRoomSearchWidget extends BaseWidget {
    public EditText etSearch;
    /**
     * Backs the adapter's count and binding; each successful search response clears and refills it
     * in place.
     */
    public final List<Room> rooms = new ArrayList<>();

    /**
     * Anonymous presenter whose view is this widget; its callback check and router serve the
     * search and the item taps.
     */
    public final BasePresenter presenter = new BasePresenter() {
        @Override
        public BaseView getView() {
            return LiveRoomSearchWidget.this;
        }
    };

    public final BaseRecyclerAdapter<BaseViewHolder> adapter = new BaseRecyclerAdapter<BaseViewHolder>() {
        @Override
        public int getItemLayoutId() {
            return R.layout.item_live_room_search;
        }

        @Override
        public int getItemCount() {
            return rooms.size();
        }

        @Override
        public void onBindItem(BaseViewHolder holder, int position) {
            Room room = rooms.get(position);
            holder.setText(R.id.tv_nickname, room.getNickname());
            // The online count is formatted into the string resource, so the resource must take
            // one argument.
            holder.setText(R.id.tv_online, getContext().getString(R.string.live_room_online, room.getUser_num()));
            imagePresenter.displayImage(room.getAvatar_url(), holder.getImageView(R.id.iv_avatar));
            holder.itemView.setOnClickListener(new BaseClickListener() {
                @Override
                public void onNormalClick(View v) {
                    // The room list is copied, so a later search that clears the shared list does
                    // not change what the viewer was given.
                    LiveRoomP liveRoomP = new LiveRoomP();
                    liveRoomP.setRooms(new ArrayList<>(rooms));
                    // The position is read at click time, not the one captured at bind time, so it
                    // matches the row's current place in the adapter.
                    liveRoomP.setSelectIndex(holder.getAdapterPosition());
                    presenter.getRouter().openSeeLive(liveRoomP);
                }
            });
        }
    };

    public LiveRoomSearchWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_live_room_search);
        etSearch = (EditText) findViewById(R.id.et_search);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.tv_cancel, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
        setViewOnClick(R.id.tv_search, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                search(etSearch.getText().toString().trim());
            }
        });
    }

    public void search(String keyword) {
        // Text that is empty after trimming, such as "   ", is rejected here before any request is
        // sent.
        if (TextUtils.isEmpty(keyword)) {
            showToast(R.string.live_room_search_empty_keyword);
            return;
        }
        ServiceLocator.liveApi().searchLiveRooms(keyword, null, new RequestDataCallback<LiveRoomP>() {
            @Override
            public void dataCallback(LiveRoomP p) {
                // On a failed check the current list and the empty hint are left as they were.
                if (!presenter.checkCallbackData(p, true)) {
                    return;
                }
                rooms.clear();
                // A null room list from the server is treated as no results, and the hint is then
                // shown.
                if (p.getRooms() != null) {
                    rooms.addAll(p.getRooms());
                }
                adapter.notifyDataSetChanged();
                // The hint's text is set again on each response, and it is shown only when the
                // refilled list is empty.
                setText(R.id.tv_empty, getContext().getString(R.string.live_room_search_none));
                setVisibility(R.id.tv_empty, rooms.isEmpty());
            }
        });
    }
}
