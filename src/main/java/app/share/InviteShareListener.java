/*
 * Callback contract for sharing: one method receives the InviteShareP result, the other signals
 * cancellation.
 */
package app.share;

import widget.BaseView;

import com.app.model.protocol.InviteShareP;

public interface InviteShareListener extends BaseView {
    void onShareResult(InviteShareP shareResult);

    void onShareCancelled();
}
