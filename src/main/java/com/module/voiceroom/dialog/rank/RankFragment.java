/*
 * Loads one member list of a room from the server and shows it as a ranked RecyclerView. The list
 * kind is held in type, and the same string is sent as the request's type. The list can be asked
 * for before the view exists: refresh stores the type and waits, and onCreateView then runs the
 * load. Every server reply replaces the whole list and toggles the empty view.
 */
package com.module.voiceroom.dialog.rank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import app.api.ServiceLocator;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;
import com.app.presenter.ImageLoader;
import com.module.voiceroom.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One list of a voice room's people from the server: its fortune rank (who gave most), its charm
 * rank (who received most), or who is in the room now ("online").
 */
public class RankFragment extends Fragment {
    public int roomId;
    /**
     * The values this code checks are "online" and "charm"; any other value, including the empty
     * default, shows the fortune label.
     */
    public String type = "";
    public RecyclerView recyclerView;
    public View emptyView;
    /**
     * Owned by this fragment: the adapter reads it and each successful reply refills it, so its
     * size is the adapter's item count.
     */
    public final List<User> users = new ArrayList<>();
    public final ImageLoader imageLoader = new ImageLoader();

    public final BaseRecyclerAdapter<BaseViewHolder> adapter = new BaseRecyclerAdapter<BaseViewHolder>() {
        @Override
        public int getItemLayoutId() {
            return R.layout.item_voice_room_user;
        }

        @Override
        public int getItemCount() {
            return users.size();
        }

        @Override
        public void onBindItem(BaseViewHolder holder, int position) {
            User user = users.get(position);
            // The rank shown is the 1-based list position, so the server's order is the ranking;
            // for example, the third user returned shows 3.
            holder.setText(R.id.tv_rank, String.valueOf(position + 1));
            holder.setText(R.id.tv_name, user.getNickname());
            imageLoader.displayImage(user.getAvatar_url(), holder.getImageView(R.id.iv_avatar));
            // Online lists have no score, so the value text is cleared rather than left empty,
            // because a recycled row could still hold an earlier user's score.
            if ("online".equals(type)) {
                holder.setText(R.id.tv_value, "");
            } else {
                holder.setText(R.id.tv_value, RankFragment.this.getString("charm".equals(type) ? R.string.voice_room_charm
                        : R.string.voice_room_fortune, user.getRank_value()));
            }
        }
    };

    public static RankFragment newInstance(String type, int roomId) {
        RankFragment fragment = new RankFragment();
        fragment.type = type;
        fragment.roomId = roomId;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_voice_room_users, container, false);
        recyclerView = view.findViewById(R.id.recyclerview);
        emptyView = view.findViewById(R.id.tv_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // This is where a load that was asked for before the view existed actually happens.
        refresh(type);
        return view;
    }

    public void refresh(String type) {
        this.type = type;
        // Without a view there is nowhere to show the result, so only the type is kept.
        if (recyclerView == null) {
            return;
        }
        ServiceLocator.fightApi().loadRoomMemberList(roomId, type, new RequestDataCallback<UserListP>() {
            @Override
            public void dataCallback(UserListP p) {
                // A reply that arrives after the fragment is detached is dropped, because
                // getString in the adapter and the views need an attached fragment.
                if (p == null || !p.isSuccess() || !isAdded()) {
                    return;
                }
                // The list is replaced, not appended, so repeated refreshes never duplicate users;
                // a null user list from the server gives an empty list and shows the empty view.
                users.clear();
                if (p.getUsers() != null) {
                    users.addAll(p.getUsers());
                }
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
