/*
 * Shows the viewers of the current user's room in two tabs, "watching" and "watched". select()
 * records the chosen type, marks the matching tab as selected, asks the live API for that type's
 * viewers and refills the shared users list. The list is refilled only when the reply is still for
 * the selected type and the presenter's check accepts it. The adapter reads that list directly,
 * and tapping a row routes to the viewer's profile. onCreateContent attaches the adapter to the
 * recycler view, and onAfterCreate loads the "watching" tab first.
 */
package ctyb.ezw.uhmfv.watchertab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import app.api.ServiceLocator;

import c.y.t.assemble.R;

import com.app.activity.BaseWidget;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;
import com.app.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import listener.BaseClickListener;
import widget.BaseView;

/**
 * The viewers of my broadcast, in two tabs: who watches now and everyone who came; a tap opens
 * the viewer's profile.
 */
public class QovniWatcherTabWidget extends BaseWidget {
    /**
     * These two strings are sent to the server as the viewer type and are compared with the field
     * type to decide which tab is marked selected.
     */
    public static final String TYPE_WATCHING = "watching";
    public static final String TYPE_WATCHED = "watched";

    /**
     * Holds the most recently chosen tab; a reply whose type differs from this is dropped.
     */
    public String type = TYPE_WATCHING;
    /**
     * Backs every row of the adapter; it is cleared and refilled on each accepted reply, so it
     * always holds one tab's viewers.
     */
    public final List<User> users = new ArrayList<>();

    /**
     * The widget needs a presenter for checkCallbackData and getRouter; this one reports the
     * widget itself as its view.
     */
    public final BasePresenter presenter = new BasePresenter() {
        @Override
        public BaseView getView() {
            return QovniWatcherTabWidget.this;
        }
    };

    public final BaseRecyclerAdapter<BaseViewHolder> adapter = new BaseRecyclerAdapter<BaseViewHolder>() {
        @Override
        public int getItemLayoutId() {
            return R.layout.item_watcher;
        }

        @Override
        public int getItemCount() {
            return users.size();
        }

        @Override
        public void onBindItem(BaseViewHolder holder, int position) {
            // The user is read at bind time, so the click listener below opens the viewer who was
            // shown at this position when the row was bound.
            User user = users.get(position);
            holder.setText(R.id.tv_name, user.getNickname());
            imagePresenter.displayImage(user.getAvatar_url(), holder.getImageView(R.id.iv_avatar));
            // The listener is set again on every bind, so a recycled row never keeps the previous
            // viewer's click target.
            holder.itemView.setOnClickListener(new BaseClickListener() {
                @Override
                public void onNormalClick(View v) {
                    presenter.getRouter().openUserDetailById(user.getId());
                }
            });
        }
    };

    public QovniWatcherTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_watcher_tab);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void addViewAction() {
        mActivity.setTitle(getString(R.string.watcher_tab_title));
        mActivity.setLeftPic(R.mipmap.icon_title_back, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
        setViewOnClick(R.id.tv_tab_watching, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                select(TYPE_WATCHING);
            }
        });
        setViewOnClick(R.id.tv_tab_watched, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                select(TYPE_WATCHED);
            }
        });
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        select(TYPE_WATCHING);
    }

    public void select(String type) {
        this.type = type;
        setSelected(R.id.tv_tab_watching, TYPE_WATCHING.equals(type));
        setSelected(R.id.tv_tab_watched, TYPE_WATCHED.equals(type));
        // A request goes out on every select, including a tap on the tab that is already showing,
        // which reloads that tab.
        ServiceLocator.liveApi().requestMyRoomViewers(type, "", new RequestDataCallback<UserListP>() {
            @Override
            public void dataCallback(UserListP p) {
                // A quick switch sends two requests: with "watching" then "watched", a late
                // "watching" reply finds type == "watched" and is ignored, so it cannot overwrite
                // the newer tab.
                if (!type.equals(QovniWatcherTabWidget.this.type) || !presenter.checkCallbackData(p, true)) {
                    return;
                }
                users.clear();
                // When the reply has no user list, the list stays empty after the clear, so the
                // empty label shows.
                if (p.getUsers() != null) {
                    users.addAll(p.getUsers());
                }
                adapter.notifyDataSetChanged();
                // The empty label is visible only when the accepted reply left no rows.
                setVisibility(R.id.tv_empty, users.isEmpty());
            }
        });
    }
}
