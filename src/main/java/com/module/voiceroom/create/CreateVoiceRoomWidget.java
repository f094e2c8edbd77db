/*
 * Takes the VoiceRoomPrepare passed as the widget's param. It fills the name field with the
 * prepared name and lists the prepared modes with one selected. create sends prepare's id as
 * family_id, the trimmed name, the selected mode and the trimmed password. On success it opens the
 * new room by the returned id and finishes this page. Without a param the page finishes at once.
 */
package com.module.voiceroom.create;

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
import com.app.model.protocol.bean.VoiceRoomModeP;
import com.app.model.protocol.bean.VoiceRoomPrepare;
import com.app.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import listener.BaseClickListener;
import widget.BaseView;

/**
 * Creating a voice room from what prepareVoiceRoom offered: its name (the offered one to start
 * with), a password to lock it, and one of the room modes; created, the room opens.
 */
public class CreateVoiceRoomWidget extends BaseWidget {
    /**
     * Set in onAfterCreate; create reads its id.
     */
    public VoiceRoomPrepare prepare;
    public EditText etName;
    public EditText etPassword;
    /**
     * Shared with the adapter below, and filled once from prepare.
     */
    public final List<String> modes = new ArrayList<>();
    /**
     * Index into modes of the chosen row. It starts at 0, so the first mode is selected until the
     * user taps another.
     */
    public int selected;

    public final BasePresenter presenter = new BasePresenter() {
        @Override
        public BaseView getView() {
            return CreateVoiceRoomWidget.this;
        }
    };

    public final BaseRecyclerAdapter<BaseViewHolder> adapter = new BaseRecyclerAdapter<BaseViewHolder>() {
        @Override
        public int getItemLayoutId() {
            return R.layout.item_create_voice_room_mode;
        }

        @Override
        public int getItemCount() {
            return modes.size();
        }

        @Override
        public void onBindItem(BaseViewHolder holder, int position) {
            holder.setText(R.id.tv_name, modes.get(position));
            // With selected at 1, only the second row gets the select icon and all other rows get
            // the normal one.
            holder.getImageView(R.id.iv_select).setImageResource(position == selected
                    ? R.mipmap.icon_create_voice_room_select : R.mipmap.icon_create_voice_room_normal);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time because holders are reused. Redrawing every
                    // row takes the icon off the row selected before.
                    selected = holder.getAdapterPosition();
                    notifyDataSetChanged();
                }
            });
        }
    };

    public CreateVoiceRoomWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_create_voice_room);
        etName = (EditText) findViewById(R.id.et_name);
        etPassword = (EditText) findViewById(R.id.et_password);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is attached while modes is still empty, so it shows no rows until
        // onAfterCreate fills them.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void addViewAction() {
        mActivity.setTitle(getString(R.string.create_voice_room_title));
        mActivity.setLeftPic(R.mipmap.icon_title_back, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
        setViewOnClick(R.id.tv_create, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                create();
            }
        });
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        prepare = (VoiceRoomPrepare) getParam();
        // Returns right after finishing so that nothing below reads a null prepare.
        if (prepare == null) {
            finish();
            return;
        }
        etName.setText(prepare.getName());
        // Null modes leave the list empty.
        if (prepare.getModes() != null) {
            modes.addAll(prepare.getModes());
        }
        // Needed because modes was filled after the adapter was attached.
        adapter.notifyDataSetChanged();
    }

    public void create() {
        String name = etName.getText().toString().trim();
        // The name has already been trimmed, so a name of only spaces also counts as empty.
        if (TextUtils.isEmpty(name)) {
            showToast(R.string.create_voice_room_empty_name);
            return;
        }
        VoiceRoomModeP mode = new VoiceRoomModeP();
        mode.family_id = prepare.getId();
        mode.name = name;
        // With modes ["a","b"] and selected 1, "b" is sent; with no modes, an empty mode is sent.
        mode.mode = modes.isEmpty() ? "" : modes.get(selected);
        // The password is trimmed and may be empty.
        ServiceLocator.fightApi().createVoiceRoom(mode, etPassword.getText().toString().trim(), new RequestDataCallback<VoiceRoomModeP>() {
            @Override
            public void dataCallback(VoiceRoomModeP p) {
                if (presenter.checkCallbackData(p, true)) {
                    presenter.getRouter().openVoiceRoom(p.getVoice_room_id());
                    // Finishing after opening the room removes this page from the back path.
                    finish();
                }
            }
        });
    }
}
