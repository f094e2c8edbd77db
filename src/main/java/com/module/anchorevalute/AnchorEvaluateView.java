package com.module.anchorevalute;

import com.app.model.protocol.CommentOptionListP;

import widget.BaseView;

/**
 * The host-rating screen as its presenter sees it.
 */
public interface AnchorEvaluateView extends BaseView {
    void showCommentOptions(CommentOptionListP commentOptionListP);

    void closePage();

    void hideFollowButton();

    void showLabels();

    void hideProgress();
}
