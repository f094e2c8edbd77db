/*
 * Pages the notices about my moments through a NoticePresenter into a NoticeAdapter, with
 * pull-to-refresh and load-more. The presenter drives the view back. requestDataFinish settles the
 * refresh layout by whether the notice list is on its last page, and setEmptyState redraws.
 * showCommentDialog opens a bottom reply box for the selected comment, and its text goes to
 * presenter.sendComment until onCommentSent closes the box.
 */
package c.t.m.dynamicnotify;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.t.m.dynamiclist.R;

import com.app.activity.BaseWidget;
import com.app.presenter.BasePresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import notice.DynamicNoticeView;
import notice.NoticeAdapter;
import notice.NoticePresenter;

/**
 * The likes and comments on my moments: a reply to a comment, a greeting to its writer, the moment
 * opened from a notice.
 */
public class CytmDynamicNotifyWidget extends BaseWidget implements DynamicNoticeView {
    public NoticePresenter presenter;
    public NoticeAdapter adapter;
    public RecyclerView recyclerView;
    public Dialog commentDialog;
    public EditText commentEdit;

    public CytmDynamicNotifyWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            // Made lazily; onCreateContent and onAfterCreate rely on it existing by then.
            presenter = new NoticePresenter(this);
        }
        return presenter;
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_dynamic_notify_cytm);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NoticeAdapter(getContext(), presenter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void addViewAction() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // The first page loads as soon as the widget is built.
        presenter.refresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.refresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadMore();
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        smartRefreshLayout.finishRefresh();
        // On the last page load-more is shut off with the no-more-data state; otherwise pm19 is
        // called on the layout.
        if (presenter.getNoticeList().isLastPaged()) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.pm19();
        }
    }

    @Override
    public void setEmptyState(boolean empty) {
        // The empty text follows the flag and the whole list redraws.
        setVisibility(R.id.tv_empty, empty);
        adapter.notifyDataSetChanged();
    }

    /** A reply to the selected comment, written in a box at the bottom. */
    @Override
    public void showCommentDialog() {
        // The dialog and its send button are built once and reused for every reply.
        if (commentDialog == null) {
            commentDialog = new Dialog(getContext());
            commentDialog.setContentView(R.layout.dialog_dynamic_comment);
            commentDialog.getWindow().setGravity(Gravity.BOTTOM);
            commentEdit = commentDialog.findViewById(R.id.et_comment);
            commentDialog.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The trimmed text is handed on; the dialog stays open until onCommentSent.
                    presenter.sendComment(commentEdit.getText().toString().trim());
                }
            });
        }
        // Each opening clears the box and puts the reply label and the selected comment's nickname
        // in the hint.
        commentEdit.setText("");
        commentEdit.setHint(getContext().getString(R.string.reply) + presenter.getSelectedComment().getNickname());
        commentDialog.show();
    }

    @Override
    public void onCommentSent() {
        commentDialog.dismiss();
    }

    @Override
    public void onRingSent(boolean isSuccess, int position) {
        // The row is redrawn whatever isSuccess says.
        adapter.notifyItemChanged(position);
    }
}
