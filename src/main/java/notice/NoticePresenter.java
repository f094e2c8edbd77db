/*
 * Loads paged like and comment notices into one list that NoticeAdapter reads, and handles
 * replies, greetings and opening a feed. refresh and loadMore share one callback. noticeList
 * carries the paging state sent with each request and is replaced by each successful response.
 * selectComment must run before sendComment, which replies to the selected notice.
 */
package notice;

import widget.BaseView;

import app.api.ServerApi;
import app.api.ServiceLocator;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.DynamicListP;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.DynamicComment;
import com.app.model.protocol.bean.Ring;

import java.util.ArrayList;
import java.util.List;

import com.app.presenter.BasePresenter;

public class NoticePresenter extends BasePresenter {

    private DynamicNoticeView view;
    private ServerApi repository;

    private DynamicListP noticeList;
    private List<DynamicComment> comments;
    private DynamicComment selectedComment;
    /**
     * Set by refresh so the old rows stay until the next successful response replaces them; a
     * failed refresh leaves it set, so a later successful load clears the list.
     */
    private boolean clearOnNextPage;

    public NoticePresenter(DynamicNoticeView view) {
        this.view = view;
        this.noticeList = new DynamicListP();
        this.comments = new ArrayList<>();
        this.repository = ServiceLocator.roomApi();
    }

    private RequestDataCallback<DynamicListP> noticeCallback = new RequestDataCallback<DynamicListP>(false, true, this) {
        @Override
        public void dataCallback(DynamicListP data) {
            view.requestDataFinish();
            if (!checkCallbackData(data, true)) {
                return;
            }
            // An error of 0 means success; any other value only shows the server reason and leaves
            // the list unchanged.
            if (data.getError() == 0) {
                // refresh marks the list to be cleared, so the next successful response clears
                // the list. Load-more responses append.
                if (clearOnNextPage) {
                    comments.clear();
                    clearOnNextPage = false;
                }
                noticeList = data;
                if (data.getNotices() != null) {
                    comments.addAll(data.getNotices());
                }
                // Checked after appending, so an empty first page, or a refresh that returns no
                // notices, reports the empty state.
                view.setEmptyState(comments.isEmpty());
            } else {
                view.showToast(data.getError_reason());
            }
        }
    };


    @Override
    public BaseView getView() {
        return view;
    }

    public void refresh() {
        // The held request object is reused for the refresh request, with its notices cleared.
        noticeList.setNotices(null);
        clearOnNextPage = true;
        view.showProgress();
        repository.fetchDynamicNotices(noticeList, noticeCallback);
    }

    public void loadMore() {
        view.showProgress();
        // On the last page no request is sent, and the progress shown above is ended at once.
        if (noticeList.isLastPaged()) {
            view.requestDataFinish();
        } else {
            repository.fetchDynamicNotices(noticeList, noticeCallback);
        }
    }

    public void selectComment(int position) {
        DynamicComment comment = getComment(position);
        if (comment == null) {
            return;
        }
        this.selectedComment = comment;
        view.showCommentDialog();
    }

    public void sendComment(String comment) {
        view.showProgress();
        // Replies to selectedComment, sending its feed id, the current user's id, the notice
        // author's id and the notice id as strings; a null selection throws here.
        repository.postComment(selectedComment.getFeed_id(), getCurrentUser().getId() + "", selectedComment.getUser_id() + "", String.valueOf(selectedComment.getId()), comment, new RequestDataCallback<DynamicComment>() {
            @Override
            public void dataCallback(DynamicComment data) {
                view.requestDataFinish();
                if (!checkCallbackData(data, true)) {
                    return;
                }
                if (data.isSuccess()) {
                    view.onCommentSent();
                }
                // The server reason is shown on success and on failure.
                view.showToast(data.getError_reason());
            }
        });
    }

    public void markNoticeRead(final String feed_id) {
        // Fetches the feed detail with the source "feed_notice" and navigates only when it
        // succeeds; a failed fetch shows the server reason instead.
        repository.fetchDynamicDetailFrom("feed_notice", feed_id, new RequestDataCallback<Dynamic>() {
            @Override
            public void dataCallback(Dynamic data) {
                if (!checkCallbackData(data, true)) {
                    return;
                }
                if (data.isSuccess()) {
                    getRouter().openDynamicDetailById(feed_id);
                } else {
                    view.showToast(data.getError_reason());
                }
            }
        });
    }

    public List<DynamicComment> getComments() {
        return comments;
    }

    public DynamicComment getComment(int position) {
        // Any exception, such as index 5 in a three-item list or a negative index, yields null
        // instead of throwing.
        try {
            return comments.get(position);
        } catch (Exception e) {
        }
        return null;
    }

    public DynamicListP getNoticeList() {
        return noticeList;
    }

    public DynamicComment getSelectedComment() {
        return selectedComment;
    }


    public void ringComment(final int position) {
        final DynamicComment comment = getComment(position);
        if (comment == null) {
            return;
        }
        repository.sendGreeting("feed", comment.getUser_id(), comment.getFeed_id(), new RequestDataCallback<Ring>() {
            @Override
            public void dataCallback(Ring data) {
                if (!checkCallbackData(data, true)) {
                    return;
                }
                if (data.isSuccess()) {
                    // The flag is set on the same object held in comments, so rebinding that
                    // position marks the button as selected.
                    comment.setIs_ringed(true);
                    view.onRingSent(true, position);
                } else {
                    view.showToast(data.getError_reason());
                }
            }
        });
    }

}
