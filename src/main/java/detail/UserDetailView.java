/*
 * Declares the calls through which a presenter pushes profile data and the results of actions into
 * the profile page, from the user and their dynamics to gift and follow outcomes; as an
 * OnRefreshListener, the same view also receives pull-to-refresh.
 */
package detail;

import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.User;

import java.util.List;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import widget.BaseView;

/**
 * The profile page as its presenter talks to it; pulling it down refreshes it.
 */
public interface UserDetailView extends BaseView, OnRefreshListener {

    void bindUser(User user);

    void updateFollowState(User user);

    void onRemarkSaved(User user);

    /**
     * The total comes separately from the list rather than from its size.
     */
    void onDynamicsLoaded(List<Dynamic> list, int total);

    void onAbilitiesLoaded(AbilitiesP p);

    void playLikeAnimation(String likeNum);

    void showForbidPopup(int isNoFeed);

    void showFreeChatPrompt(String message);

    void onGiftSent(Gift gift);

    void resetGiftView();
}
