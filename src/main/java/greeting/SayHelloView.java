package greeting;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import widget.BaseView;

/**
 * The batch greetings list (SayHelloWidgetCT); pulling it refreshes or loads more.
 */
public interface SayHelloView extends BaseView, OnRefreshLoadMoreListener {

    /**
     * A page came in; isEmpty: no user is left to greet.
     */
    void onUsersLoaded(boolean isEmpty);

    /**
     * Greets the user at position with the text to send.
     */
    void showSayHelloDialog(int position, String text);
}
