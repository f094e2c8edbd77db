/*
 * Holds the state of rating a host. loadCommentOptions stores the host id, the returned user and
 * the tag options, then asks the view to draw them. The view marks options as selected and sets
 * the score. submitComment sends the score, the selected tag ids and the text for the stored id.
 * follow takes the id from the user that the load returned, so it belongs after a successful load.
 */
package com.module.anchorevalute;

import android.text.TextUtils;

import app.api.ServiceLocator;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.CommentOptionListP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.bean.CommentOption;
import com.app.model.protocol.bean.User;
import com.app.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import widget.BaseView;

/**
 * Rating a host after a call: the call's cost and length and the tags to give, the stars, tags
 * and words sent, following the host.
 */
public class AnchorEvaluatePresenter extends BasePresenter {
    private final AnchorEvaluateView view;
    /**
     * The view gets this same list from getCommentOptions, so a reload changes it in place and
     * never swaps the instance.
     */
    private final List<CommentOption> commentOptions = new ArrayList<>();
    private User user;
    /**
     * Kept as an empty string rather than null, so requests never carry a null id.
     */
    private String userId = "";
    /**
     * Five stars until setScore changes it.
     */
    private int score = 5;

    public AnchorEvaluatePresenter(AnchorEvaluateView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    @Override
    public User getUser() {
        return user;
    }

    public List<CommentOption> getCommentOptions() {
        return commentOptions;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void loadCommentOptions(String userId) {
        this.userId = userId == null ? "" : userId;
        ServiceLocator.dialogApi().requestCommentOptions(this.userId, new RequestDataCallback<CommentOptionListP>() {
            @Override
            public void dataCallback(CommentOptionListP obj) {
                if (!checkCallbackData(obj, true)) {
                    return;
                }
                user = obj.getUser();
                // Clearing first makes a second load replace the tags instead of adding to them;
                // null options leave the list empty.
                commentOptions.clear();
                if (obj.getOptions() != null) {
                    commentOptions.addAll(obj.getOptions());
                }
                view.showCommentOptions(obj);
                view.showLabels();
            }
        });
    }

    public void submitComment(String comment) {
        List<String> tags = new ArrayList<>();
        // Collects the ids of the selected options: ids 4 and 9 give "4,9", and no selection gives
        // "".
        for (CommentOption option : commentOptions) {
            if (option.isSelect()) {
                tags.add(String.valueOf(option.getId()));
            }
        }
        ServiceLocator.dialogApi().submitEvaluation("", userId, "comment", String.valueOf(score), TextUtils.join(",", tags), comment,
                new RequestDataCallback<GeneralResultP>() {
                    @Override
                    public void dataCallback(GeneralResultP obj) {
                        // The progress is hidden before the check, so it also ends when the submit
                        // fails.
                        view.hideProgress();
                        if (checkCallbackData(obj, true)) {
                            view.showToast("评价成功");
                            view.closePage();
                        }
                    }
                });
    }

    public void follow() {
        ServiceLocator.roomApi().followUser(user.getId(), new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol obj) {
                if (checkCallbackData(obj, true)) {
                    view.hideFollowButton();
                }
            }
        });
    }
}
