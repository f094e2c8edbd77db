package app.userdetail2;

import widget.BaseView;

import com.app.model.protocol.bean.Dynamic;

import java.util.List;

/**
 * Interface to show data.
 */
public interface UserDetailView extends BaseView {

    /**
     * Callback dynamic list data successfully.
     *
     * @param dynamicList 动态列表
     * @param totalCount  动态总数
     */
    void showDynamics(List<Dynamic> dynamicList, int totalCount);

    /**
     * Callback to notify a dynamic has been refreshed.
     *
     * @param position Position of the dynamic.
     */
    void onDynamicViewed(int position);

    /**
     * Callback when follow status changed.
     */
    void onFollowChanged();

    /**
     * Callback when remark name updated.
     */
    void onRemarkUpdated();

    /**
     * isDynamicAuth tells the view which list the position belongs to. The presenter passes true
     * for the dynamic list.
     */
    void notifyItemChanged(boolean isDynamicAuth, int position);

    /**
     * Called after user, albums and previewMedia have been updated from a successful load.
     */
    void getUserDetailSuccess();
}
