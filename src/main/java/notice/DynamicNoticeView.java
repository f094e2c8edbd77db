/*
 * Screen callbacks for the notice list, the comment dialog and greeting results.
 */
package notice;

import widget.BaseView;

public interface DynamicNoticeView extends BaseView {
    void showCommentDialog();

    void onCommentSent();

    void setEmptyState(boolean empty);

    void onRingSent(boolean isSuccess, int position);
}
