/*
 * Lists a group's members through MemberListModel, which holds the page data, the selected member
 * ids and the select-all flag, and lets the user send one gift to the selected members.
 * onCreateContent scopes the model to the group passed as the widget's parameter, and
 * addViewAction wires paging and the two buttons. onAfterCreate loads the first page and, in a
 * separate request, the gift choices into a row. A tapped gift is kept in the gift field, Send
 * posts its id with the selected ids, and a successful reply reloads the list.
 */
package yuwa.tm.groupchat.members;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ServiceLocator;
import app.members.MemberListAdapter;
import app.members.MemberListModel;
import app.members.MemberListView;

import com.app.activity.BaseWidget;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GiftListP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.GroupChat;
import com.app.presenter.BasePresenter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import listener.BaseClickListener;

import yuwa.tm.groupchat.R;

/**
 * A group's members with their daily contribution; in select mode the user picks some (or all),
 * picks a gift and sends it to each of them.
 */
public class CytmGroupMembersWidget extends BaseWidget implements MemberListView {
    public MemberListModel presenter;
    public MemberListAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayout giftsLayout;
    /**
     * The gift picked in the row. It stays null until a gift view is tapped, and sendGift then
     * sends an empty id.
     */
    public Gift gift;

    public CytmGroupMembersWidget(Context context) {
        super(context);
    }

    public CytmGroupMembersWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CytmGroupMembersWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new MemberListModel(this);
        }
        return presenter;
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_cytm_group_members);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerview);
        giftsLayout = findViewById(R.id.ll_gifts);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MemberListAdapter(presenter);
        recyclerView.setAdapter(adapter);
        // A missing parameter scopes the list to group id 0. The id and the "members" category are
        // set here, before onAfterCreate's first refresh.
        GroupChat groupChat = (GroupChat) getParam();
        presenter.setCategory(groupChat == null ? 0 : groupChat.getId(), "members");
    }

    @Override
    public void addViewAction() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.refreshUsers();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.loadMore();
            }
        });
        setViewOnClick(R.id.tv_select_all, clickListener);
        setViewOnClick(R.id.tv_send, clickListener);
    }

    @Override
    public void onAfterCreate() {
        presenter.refreshUsers();
        ServiceLocator.socialApi().fetchGifts("group", new RequestDataCallback<GiftListP>() {
            @Override
            public void dataCallback(GiftListP obj) {
                // The row is filled only when checkCallbackData accepts the reply and the reply
                // carries a gift list, so a failed request leaves the row as it was.
                if (presenter.checkCallbackData(obj, false) && obj.getGifts() != null) {
                    showGifts(obj);
                }
            }
        });
    }

    public void showGifts(GiftListP gifts) {
        // Clears earlier items, so a repeated call replaces the row instead of appending to it.
        giftsLayout.removeAllViews();
        for (Gift g : gifts.getGifts()) {
            TextView item = new TextView(getContext());
            item.setText(g.getName() + " " + g.getPrice());
            item.setPadding(24, 12, 24, 12);
            item.setBackgroundResource(R.drawable.selector_gift_item);
            // Each item's click keeps its own gift and marks only the tapped view as selected. For
            // example, with three items, tapping the second sets selected to false, true, false.
            item.setOnClickListener(v -> {
                gift = g;
                for (int i = 0; i < giftsLayout.getChildCount(); i++) {
                    giftsLayout.getChildAt(i).setSelected(giftsLayout.getChildAt(i) == v);
                }
            });
            giftsLayout.addView(item);
        }
    }

    /**
     * Leaving select mode drops the selected ids and the select-all flag, so entering it again
     * starts empty. In both directions the count label and the rows are redrawn.
     */
    public void setSelectMode(boolean selectMode) {
        adapter.setSelectMode(selectMode);
        if (!selectMode) {
            presenter.getSelectedIds().clear();
            presenter.setSelectAll(false);
        }
        setVisibility(R.id.ll_select, selectMode);
        notifyDataChanged();
        adapter.notifyDataSetChanged();
    }

    public BaseClickListener clickListener = new BaseClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (v.getId() == R.id.tv_select_all) {
                // Toggles select-all. Turning it on asks the model to rebuild the selected ids,
                // turning it off empties them, and the label and rows then redraw from the model.
                boolean all = !presenter.isSelectAll();
                presenter.setSelectAll(all);
                if (all) {
                    presenter.rebuildSelectedIds();
                } else {
                    presenter.getSelectedIds().clear();
                }
                notifyDataChanged();
                adapter.notifyDataSetChanged();
            } else if (v.getId() == R.id.tv_send) {
                sendGift();
            }
        }
    };

    public void sendGift() {
        // Sends the chosen gift's id, or an empty string when none is chosen, and the selected ids
        // as one comma-separated string. For example, ids 5 and 9 become "5,9".
        ServiceLocator.socialApi().sendGiftToUsers(gift == null ? "" : String.valueOf(gift.getId()),
                TextUtils.join(",", presenter.getSelectedIds()), new UserListP(), new RequestDataCallback<UserListP>() {
                    @Override
                    public void dataCallback(UserListP obj) {
                        if (presenter.checkCallbackData(obj, true)) {
                            showToast(R.string.gift_sent);
                            presenter.refreshUsers();
                        }
                    }
                });
    }

    @Override
    public void notifyDataChanged() {
        // The count shown comes from getDisplayCount, not from the size of the selected ids. The
        // select-all button's selected state mirrors the model's flag.
        setText(R.id.tv_select_count, getString(R.string.members_selected, presenter.getDisplayCount()));
        setSelected(R.id.tv_select_all, presenter.isSelectAll());
    }

    @Override
    public void setEmpty(boolean empty) {
        adapter.notifyDataSetChanged();
        setVisibility(R.id.tv_empty, empty);
    }

    @Override
    public void exitSelectMode() {
        setSelected(R.id.tv_select_all, false);
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        smartRefreshLayout.finishRefresh();
        // Same paging end as the list widget: the page data's isLastPaged decides between turning
        // off load-more and the other finishing call.
        if (presenter.getPageData().isLastPaged()) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.pm19();
        }
    }
}
