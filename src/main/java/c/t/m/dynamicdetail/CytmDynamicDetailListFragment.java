/*
 * Lists a moment's comments or likes in one tab, picked by type, through a CommentAdapter fed by a
 * DynamicPresenter. setup must give the type, id and listener before the content is built. The
 * presenter pages with loadComments and calls back refreshList, which redraws, toggles the empty
 * text and reports the count to the listener. Pull-to-refresh is off, so new data comes from
 * load-more, the first show, a loaded moment or a comment being added or removed.
 */
package c.t.m.dynamicdetail;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dynamic.CommentAdapter;
import app.dynamic.DynamicPresenter;
import app.dynamic.DynamicView;

import c.t.m.dynamiclist.R;

import com.app.activity.BaseFragment;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.DynamicComment;
import com.app.presenter.BasePresenter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * A tab of the moment's page: its comments (type 1) or its likes (type 0). A tap or a long press on
 * a comment goes to the listener, which replies or offers the comment's options.
 */
public class CytmDynamicDetailListFragment extends BaseFragment implements DynamicView {

    public interface CommentListener {
        void onCommentLongClick(DynamicComment comment, int position);

        void onCommentClick(DynamicComment comment, int position);

        /** How many comments (type 1) or likes (type 0) the moment has. */
        void showCommentCount(int count, int type);
    }

    /**
     * 1 for comments, 0 for likes; it picks the adapter's rows and which count refreshList
     * reports.
     */
    public int type = 1;
    public String dynamicId;
    public CommentListener listener;
    public DynamicPresenter presenter;
    public RecyclerView recyclerView;
    public CommentAdapter adapter;

    public void setup(int type, String dynamicId, CommentListener listener) {
        this.type = type;
        this.dynamicId = dynamicId;
        this.listener = listener;
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            // The presenter's reply and showCommentOptions are overridden to pass the comment at
            // that position to the listener, which owns the reply box and the options.
            presenter = new DynamicPresenter(this) {
                @Override
                public void reply(int position) {
                    listener.onCommentClick(getComment(position), position);
                }

                @Override
                public void showCommentOptions(int position) {
                    listener.onCommentLongClick(getComment(position), position);
                }
            };
        }
        return presenter;
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_dynamic_detail_list_cytm);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        smartRefreshLayout.setEnableRefresh(false);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Uses the presenter made by getPresenter, which must have run before this method, and the
        // type and id given by setup.
        adapter = new CommentAdapter(getContext(), presenter, type);
        recyclerView.setAdapter(adapter);
        presenter.setDynamicId(dynamicId);
    }

    @Override
    public void addViewAction() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onFirstLoad() {
        refreshData();
    }

    public void refreshData() {
        // refreshData passes true and onLoadMore passes false; every load in this tab goes through
        // these two calls.
        presenter.loadComments(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadComments(false);
    }

    @Override
    public void onDynamicLoaded(Dynamic dynamic) {
        // before its first show the tab loads its comments itself
        if (presenter != null) {
            refreshData();
        }
    }

    @Override
    public void onCommentAdded(DynamicComment comment) {
        refreshData();
    }

    @Override
    public void onCommentRemoved(int position) {
        // Animates the removed row first, then reloads so the list and the count match the server.
        adapter.notifyItemRemoved(position);
        refreshData();
    }

    @Override
    public void onItemRemoved(int position) {
        adapter.notifyItemRemoved(position);
    }

    /** The comment's text is on the clipboard. */
    @Override
    public void copyContent() {
        showToast(R.string.copy_success);
    }

    @Override
    public void refreshList() {
        // The empty text follows the adapter's count before the redraw.
        setVisibility(R.id.tv_empty, adapter.getItemCount() == 0);
        adapter.notifyDataSetChanged();
        if (listener != null) {
            // For comments the total comes from the presenter, for likes it is the size of the
            // loaded like list: a likes tab with 4 likes reports (4, 0).
            listener.showCommentCount(type == 1 ? presenter.getCommentCount() : presenter.getLikes().size(), type);
        }
    }

    @Override
    public void onLoadingFinished() {
        requestDataFinish();
    }

    @Override
    public void updateLikeState(boolean isLiked, int position) {
        // Like, follow and audio changes redraw only the affected row.
        adapter.notifyItemChanged(position);
    }

    @Override
    public void updateFollowState(boolean isFollowed, int position) {
        adapter.notifyItemChanged(position);
    }

    @Override
    public void updateAudioState(boolean isPlaying, int position) {
        adapter.notifyItemChanged(position);
    }

    @Override
    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }
}
