/*
 * Shows a bottom sheet and asks the server for the user's invite link of the given share type,
 * filling in the link text when it arrives. Until the reply has set share, the copy and WeChat
 * buttons do nothing, not even close the sheet. Cancel always closes it.
 */
package share;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import app.api.ServiceLocator;
import app.chat.ChatBubbleUtil;

import c.y.t.m.share.R;

import com.app.dialog.BaseDialog;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.InviteShareP;

import wechatsdk.WeChatShareSdk;

/**
 * The user's link inviting others to the app: copied, or shared to WeChat friends.
 */
public class ShareLinkDialog extends BaseDialog {
    public final Activity activity;
    public final String shareType;
    public InviteShareP share;

    public ShareLinkDialog(Activity activity, String shareType) {
        super(activity, R.style.bottom_dialog);
        this.activity = activity;
        this.shareType = shareType;
        setContentView(R.layout.dialog_share_link);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_copy).setOnClickListener(v -> {
            if (share != null) {
                ChatBubbleUtil.copyToClipboard(share.getUrl());
                showToast("链接已复制");
                dismiss();
            }
        });
        findViewById(R.id.tv_wechat).setOnClickListener(v -> {
            if (share != null) {
                // Dismisses before handing off to WeChat, whose result is reported through
                // ShareDialog.onShared.
                dismiss();
                WeChatShareSdk.shareWebPage(activity, WeChatShareSdk.SCENE_SESSION, share.getTitle(), share.getContent(), share.getUrl(), ShareDialog::onShared);
            }
        });
        ServiceLocator.callApi().fetchInviteLink("invite", shareType, new RequestDataCallback<InviteShareP>() {
            @Override
            public void dataCallback(InviteShareP obj) {
                // On a null reply or server error, share stays null and the link text is never
                // set, so both action buttons stay inert.
                if (obj == null || !obj.isErrorNone()) {
                    showToast(obj == null ? "网络连接失败" : obj.getError_reason());
                    return;
                }
                share = obj;
                ((TextView) findViewById(R.id.tv_link)).setText(obj.getTitle() + "\n" + obj.getUrl());
            }
        });
    }
}
