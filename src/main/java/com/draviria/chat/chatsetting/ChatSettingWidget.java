/*
 * Hosts the settings list for a chat with one user and implements the SettingView callbacks its
 * presenter drives. getPresenter creates the presenter lazily and onCreateContent hands it to the
 * adapter, so getPresenter must have run before onCreateContent. onAfterCreate then binds the User
 * passed as the widget's parameter. The adapter reads its rows from that same presenter, so
 * changes are shown by notifying the whole list or one row. A new remark comes back through
 * onActivityResult and is given to the presenter.
 */
package com.draviria.chat.chatsetting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.setting.ChatSettingAdapter;
import app.chat.setting.ChatSettingPresenter;
import app.chat.setting.SettingView;

import com.app.activity.BaseWidget;
import com.app.controller.AppController;
import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.User;
import com.app.presenter.BasePresenter;
import com.draviria.chat.R;

/**
 * The settings of a chat with one user (the screen's form): the user's row, remark, pin, an
 * invitation to the real-name check, blacklist and report, as rows of one list.
 */
public class ChatSettingWidget extends BaseWidget implements SettingView {
    /**
     * Matched in onActivityResult; only results with this code and RESULT_OK are applied.
     */
    public static final int REQUEST_REMARK = 30;
    public ChatSettingPresenter presenter;
    public ChatSettingAdapter adapter;
    public RecyclerView recyclerView;

    public ChatSettingWidget(Context context) {
        super(context);
    }

    public ChatSettingWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatSettingWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public BasePresenter getPresenter() {
        // Created once and reused, so the adapter and these callbacks share one presenter.
        if (presenter == null) {
            presenter = new ChatSettingPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_chat_setting);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ChatSettingAdapter(presenter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onAfterCreate() {
        // Any parameter other than a User is ignored, leaving the presenter unbound.
        Object param = getParam();
        if (param instanceof User) {
            presenter.bindUser((User) param);
        }
    }

    @Override
    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateTopState(int position, boolean isTop) {
        // A position with no item is skipped; otherwise only that row's checked state changes and
        // only that row is redrawn.
        if (presenter.getItem(position) != null) {
            presenter.getItem(position).setChecked(isTop);
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void updateFollowState(boolean isFollow) {
        // The follow state is not stored here; the whole list is redrawn from the presenter.
        refreshList();
    }

    /**
     * The remark is edited on the remark screen, which answers the new remark.
     */
    @Override
    public void showUserOption(UserOptionP userOptionP) {
        presenter.getRouter().openEditRemarkName(userOptionP);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit or missing data leaves the remark as it was; the new remark comes back
        // under EXTRA_PARAM.
        if (requestCode == REQUEST_REMARK && resultCode == Activity.RESULT_OK && data != null) {
            presenter.updateRemark(data.getStringExtra(AppController.EXTRA_PARAM));
        }
    }
}
