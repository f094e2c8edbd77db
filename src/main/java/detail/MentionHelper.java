/*
 * Presents a single moment's page on top of DynamicPresenter. loadDynamic replaces the inherited
 * list with the one fetched moment and makes it current, and getDynamic, the menu and the reports
 * all act on that moment. Follow and block requests share relationCallback, which writes the new
 * flags onto the user only after the server accepts. The comment tip's dismissal is stored in
 * SPManager under a key tied to the logged-in user. notifyDynamicChanged posts the current moment
 * on the default EventBus so that subscribers for Dynamic can update it.
 */
package detail;

import app.api.ServiceLocator;
import app.dynamic.DynamicPresenter;
import app.dynamic.DynamicView;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.DynamicComment;
import com.app.model.protocol.bean.User;
import com.app.util.SPManager;

/**
 * The presenter of a moment's page: the moment, its menu (follow, report, gift), the writer's
 * relation, reports and the comment tip; the comments themselves are the comments tab's.
 */
public class MentionHelper extends DynamicPresenter {

    public MentionHelper(DynamicView view) {
        super(view);
    }

    /** The page's moment shows once loaded; a moment that is gone closes the page. */
    @Override
    public void loadDynamic() {
        ServiceLocator.roomApi().fetchDynamicDetail(getDynamicId(), new RequestDataCallback<Dynamic>() {
            @Override
            public void dataCallback(Dynamic dynamic) {
                // requestDataFinish runs before the check, so the view's request ends whether or
                // not the reply passes.
                view.requestDataFinish();
                if (!checkCallbackData(dynamic, true)) {
                    view.onLoadingFinished();
                    return;
                }
                // Afterwards the list holds exactly one moment, so position 0 and getDynamic()
                // refer to the same moment.
                getDynamics().clear();
                getDynamics().add(dynamic);
                setCurrentDynamic(dynamic);
                view.onDynamicLoaded(dynamic);
                view.updateAudioState(false, -1);
            }
        });
    }

    /** After a comment came or went: the moment's counts from the server. */
    public void refreshCommentNum() {
        ServiceLocator.roomApi().fetchDynamicDetail(getDynamicId(), new RequestDataCallback<Dynamic>() {
            @Override
            public void dataCallback(Dynamic dynamic) {
                // Only the comment count is copied from the fresh reply; nothing happens when no
                // moment is current yet.
                if (checkCallbackData(dynamic, false) && getDynamic() != null) {
                    getDynamic().comment_num = dynamic.getComment_num();
                    view.updateAudioState(false, -1);
                }
            }
        });
    }

    public Dynamic getDynamic() {
        return getCurrentDynamic();
    }

    public Dynamic getListItem(int position) {
        return getDynamic(position);
    }

    @Override
    public void reply(int position) {
        // Replying only scrolls the list to the tapped comment's position.
        view.scrollToPosition(position);
    }

    @Override
    public void showCommentOptions(int position) {
    }

    public void onMenuClick(String key) {
        // Keys other than these three do nothing.
        if ("change_follow".equals(key)) {
            changeFollow(getDynamic().getUser());
        } else if ("report".equals(key)) {
            reportDynamic();
        } else if ("gift".equals(key)) {
            view.copyContent();
        }
    }

    /**
     * The follow flag is flipped and the block flag passed unchanged; for a followed user the
     * unfollow request on success sets following to false.
     */
    public void changeFollow(User user) {
        if (user.isFollowing()) {
            ServiceLocator.roomApi().unfollowUser(user.getId(), relationCallback(user, false, user.isBlacking()));
        } else {
            ServiceLocator.roomApi().followUser(user.getId(), relationCallback(user, true, user.isBlacking()));
        }
    }

    public void changeBlack(User user) {
        if (user.isBlacking()) {
            ServiceLocator.roomApi().unblockUser(user.getId(), relationCallback(user, user.isFollowing(), false));
        } else {
            ServiceLocator.roomApi().blockUser(user.getId(), relationCallback(user, user.isFollowing(), true));
        }
    }

    /**
     * The target flags are captured when the request is made and written only when the reply
     * passes the check; on failure the user object is unchanged.
     */
    private <T extends BaseProtocol> RequestDataCallback<T> relationCallback(User user, boolean following, boolean blacking) {
        return new RequestDataCallback<T>() {
            @Override
            public void dataCallback(T p) {
                if (checkCallbackData(p, true)) {
                    // The toast shows the server's message from the reply.
                    view.showToast(p.getError_reason());
                    user.following = following;
                    user.blacking = blacking;
                }
            }
        };
    }

    public void reportDynamic() {
        getRouter().openReportUser(getDynamic().getUser().getId());
    }

    public void reportComment(DynamicComment comment) {
        getRouter().openReportUser(comment.getUser_id());
    }

    /** The feed shows the moment's new counts. */
    public void notifyDynamicChanged() {
        if (getDynamic() != null) {
            org.greenrobot.eventbus.EventBus.getDefault().post(getDynamic());
        }
    }

    private String commentTipKey() {
        // For the user with id 42 this builds "42_dynamic_comment_tip", so each account on the
        // device keeps its own dismissal.
        return getCurrentUser().getId() + "_dynamic_comment_tip";
    }

    public boolean isShowCommentTip() {
        // The tip shows until hideCommentTip has stored true under this user's key.
        return !SPManager.getInstance().getBoolean(commentTipKey());
    }

    public void hideCommentTip() {
        SPManager.getInstance().putBoolean(commentTipKey(), true);
    }
}
