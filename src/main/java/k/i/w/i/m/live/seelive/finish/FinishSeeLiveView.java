package k.i.w.i.m.live.seelive.finish;

import com.app.model.protocol.bean.Room;

import widget.BaseView;

/**
 * The end page of a watched room, as its presenter answers it.
 */
public interface FinishSeeLiveView extends BaseView {
    void updateRoom(Room room);

    void setFollowState(boolean isFollowing);

    void showEmpty(boolean isShow);

    void selectItem(int position);
}
