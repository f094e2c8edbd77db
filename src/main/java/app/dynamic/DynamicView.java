/*
 * Callbacks a screen implements to show one dynamic: loaded data, added or removed comments and
 * items, per-position like, follow and audio state, toasts and the end of loading. refreshList,
 * scrollToPosition, showDynamicMenu and onIdle default to doing nothing, so implementers override
 * only those they need.
 */
package app.dynamic;

import widget.BaseView;

import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.DynamicComment;

public interface DynamicView extends BaseView {
    void onDynamicLoaded(Dynamic dynamic);

    void onCommentAdded(DynamicComment comment);

    void onCommentRemoved(int position);

    void onItemRemoved(int position);

    void copyContent();

    default void refreshList() {
    }

    void onLoadingFinished();

    void updateLikeState(boolean isLiked, int position);

    void updateFollowState(boolean isFollowed, int position);

    void updateAudioState(boolean isPlaying, int position);

    default void scrollToPosition(int position) {
    }

    void showToast(String message);

    /** The moment's own menu (copy, report). */
    default void showDynamicMenu(String content) {
    }

    /** Nothing is loading or playing any more. */
    default void onIdle() {
    }
}
