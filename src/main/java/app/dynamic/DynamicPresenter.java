/*
 * Loads one moment by id, then its comments in pages, and acts on it through the room api. Each
 * reply is checked before any state changes, and only then is the view told to refresh or update.
 * The moment sits at index 0 of dynamics, which is why row positions map onto that list. The last
 * comment reply is kept as the paging state sent with the next request. setDynamicId must be
 * called before loading, commenting or deleting comments, since those requests use that id.
 */
package app.dynamic;

import app.api.ServiceLocator;
import app.chat.ChatBubbleUtil;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.DynamicListP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.DynamicComment;
import com.app.model.protocol.bean.Like;
import com.app.model.protocol.bean.Ring;

import java.util.ArrayList;
import java.util.List;

import mvp.MineDynamicContract;
import widget.BaseView;

/**
 * One moment with its comments and likes: like it, greet its writer, comment, delete my comment
 * or my moment. What a tap or a long press on a comment does is the screen's (reply,
 * showCommentOptions).
 */
public abstract class DynamicPresenter extends MineDynamicContract {
    protected final DynamicView view;
    private String dynamicId;
    /**
     * Holds at most one moment, the loaded one, so the only valid position is 0.
     */
    private final List<Dynamic> dynamics = new ArrayList<>();
    private Dynamic currentDynamic;
    private final List<DynamicComment> comments = new ArrayList<>();
    private final List<DynamicComment> likes = new ArrayList<>();
    /**
     * The last reply doubles as the cursor for the next page; a fresh instance asks for the first
     * page.
     */
    private DynamicListP commentPage = new DynamicListP();

    public DynamicPresenter(DynamicView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    /** A tap on a comment (position -1: on the moment's comment count). */
    public abstract void reply(int position);

    /** A long press on a comment. */
    public abstract void showCommentOptions(int position);

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void loadDynamic() {
        ServiceLocator.roomApi().fetchDynamicDetail(dynamicId, new RequestDataCallback<Dynamic>() {
            @Override
            public void dataCallback(Dynamic dynamic) {
                // The loading indicator stops before the reply is checked, so it ends even on a
                // failed reply.
                view.onLoadingFinished();
                if (checkCallbackData(dynamic, true)) {
                    dynamics.clear();
                    dynamics.add(dynamic);
                    currentDynamic = dynamic;
                    view.onDynamicLoaded(dynamic);
                }
            }
        });
    }

    /** The first page of the comments (and the likes), or the next one. */
    public void loadComments(boolean first) {
        // A first load starts from a new page state, ignoring where earlier paging stopped.
        if (first) {
            commentPage = new DynamicListP();
        } else if (commentPage.isLastPaged()) {
            view.onLoadingFinished();
            return;
        }
        ServiceLocator.roomApi().fetchCommentList(commentPage, dynamicId, new RequestDataCallback<DynamicListP>() {
            @Override
            public void dataCallback(DynamicListP reply) {
                view.onLoadingFinished();
                if (!checkCallbackData(reply, true)) {
                    return;
                }
                commentPage = reply;
                // Likes come only with the first page; later pages just append comments.
                if (first) {
                    comments.clear();
                    likes.clear();
                    if (reply.getLikes() != null) {
                        likes.addAll(reply.getLikes());
                    }
                }
                if (reply.getComments() != null) {
                    comments.addAll(reply.getComments());
                }
                view.refreshList();
            }
        });
    }

    /** All the comments the moment has, beyond the pages shown. */
    public int getCommentCount() {
        // Read from the last reply, so it reflects the server's total as of the most recent page.
        return commentPage.getTotal_entries();
    }

    public List<Dynamic> getDynamics() {
        return dynamics;
    }

    public Dynamic getDynamic(int position) {
        // Out-of-range positions give null instead of throwing.
        return position < 0 || position >= dynamics.size() ? null : dynamics.get(position);
    }

    public Dynamic getCurrentDynamic() {
        return currentDynamic;
    }

    public void setCurrentDynamic(Dynamic dynamic) {
        currentDynamic = dynamic;
    }

    public void copyText(String text) {
        ChatBubbleUtil.copyToClipboard(text);
        view.copyContent();
    }

    public List<DynamicComment> getComments() {
        return comments;
    }

    public List<DynamicComment> getLikes() {
        return likes;
    }

    public DynamicComment getComment(int position) {
        // Out-of-range positions give null instead of throwing.
        return position < 0 || position >= comments.size() ? null : comments.get(position);
    }

    public void likeDynamic(int position) {
        Dynamic dynamic = getDynamic(position);
        // An already liked moment shows a toast and sends no request.
        if (dynamic.isIs_like()) {
            view.showToast("已经赞过了");
            return;
        }
        ServiceLocator.roomApi().likeDynamic(dynamic.getId(), "feed_detail", new RequestDataCallback<Like>() {
            @Override
            public void dataCallback(Like like) {
                if (checkCallbackData(like, true)) {
                    dynamic.setIs_like(true);
                    // The like count is taken from the server's reply rather than incremented
                    // locally.
                    dynamic.setLike_num(like.getLike_num());
                    view.updateFollowState(true, position);
                }
            }
        });
    }

    public void accost(int position) {
        Dynamic dynamic = getDynamic(position);
        ServiceLocator.roomApi().accostUser("feed_detail", dynamic.getUser().getId(), new RequestDataCallback<Ring>() {
            @Override
            public void dataCallback(Ring p) {
                if (checkCallbackData(p, true)) {
                    // Only after the server accepts is the moment marked as greeted and the
                    // server's message shown.
                    dynamic.setIs_ringed(true);
                    view.showToast(p.getError_reason());
                    view.updateLikeState(true, position);
                }
            }
        });
    }

    /** A comment on the moment, or a reply to the comment (ids of its writer and of it). */
    public void sendComment(String replyUserId, String replyCommentId, String content) {
        // Blank reply ids mean a comment on the moment itself. The new comment goes only to the
        // view; it is not added to comments here.
        ServiceLocator.roomApi().postComment(dynamicId, String.valueOf(getCurrentUser().getId()), replyUserId, replyCommentId, content, new RequestDataCallback<DynamicComment>() {
            @Override
            public void dataCallback(DynamicComment comment) {
                if (checkCallbackData(comment, true)) {
                    view.onCommentAdded(comment);
                }
            }
        });
    }

    public void deleteComment(int commentId, int position) {
        ServiceLocator.roomApi().deleteComment(String.valueOf(commentId), new RequestDataCallback<DynamicComment>() {
            @Override
            public void dataCallback(DynamicComment reply) {
                if (checkCallbackData(reply, true)) {
                    // The comment is looked up by position when the reply arrives and removed by
                    // equality.
                    comments.remove(getComment(position));
                    view.showToast(reply.getError_reason());
                    view.onCommentRemoved(position);
                }
            }
        });
    }

    public void deleteDynamic(String id) {
        ServiceLocator.roomApi().deleteDynamic(id, new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP p) {
                if (checkCallbackData(p, true)) {
                    view.showToast(p.getError_reason());
                    // The whole list is emptied and the view told that row 0 is gone, as the list
                    // held only this moment.
                    dynamics.clear();
                    view.onItemRemoved(0);
                }
            }
        });
    }

    public String getDynamicId() {
        return dynamicId;
    }
}
