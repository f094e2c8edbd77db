package recommend;

import widget.BaseView;

import com.app.model.protocol.bean.User;

public interface RecommendView extends BaseView {


    /**
     * b is true when the loaded user list is empty.
     */
    void showEmptyState(boolean b);

    /**
     * Called when a user item is clicked.
     */
    void onUserClick(User user);
}
