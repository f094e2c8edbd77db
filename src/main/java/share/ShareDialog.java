/*
 * Builds a bottom sheet of share targets and, while it is shown, fetches the share content from
 * the server for the given type and id. The click listener dismisses first and then routes the
 * tap. Cancel ends there, and the in-app friend picker needs only the parameter. The link, QR and
 * WeChat targets need the fetched content, so they do nothing until the reply has arrived. The
 * static onShared reports WeChat results for this and the other share dialogs.
 */
package share;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import app.api.ServiceLocator;
import app.chat.ChatBubbleUtil;
import app.share.ShareQrDialog;

import c.y.t.m.share.R;

import com.app.dialog.BaseDialog;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.InviteShareP;
import com.app.model.protocol.bean.ShareParam;

import wechatsdk.WeChatShareSdk;

/**
 * Shares a thing (a family, a room, a moment): to WeChat friends or moments, to a friend in the
 * app, or as its link (copied) or QR code. What is shared comes from the server.
 */
public class ShareDialog extends BaseDialog {
    public final Activity activity;
    public final ShareParam shareParam;
    public InviteShareP share;

    public ShareDialog(Activity activity, ShareParam shareParam) {
        super(activity, R.style.bottom_dialog);
        this.activity = activity;
        this.shareParam = shareParam;
        setContentView(R.layout.dialog_share);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int[] ids = {R.id.tv_wechat, R.id.tv_moments, R.id.tv_friend, R.id.tv_link, R.id.tv_qr, R.id.tv_cancel};
        for (int id : ids) {
            findViewById(id).setOnClickListener(clickListener);
        }
        // A null reply or server error leaves share null, so later taps on content targets just
        // close the sheet.
        ServiceLocator.callApi().fetchInviteShare(shareParam.getType(), shareParam.getId(), "", new RequestDataCallback<InviteShareP>() {
            @Override
            public void dataCallback(InviteShareP obj) {
                if (obj != null && obj.isErrorNone()) {
                    share = obj;
                } else {
                    showToast(obj == null ? "网络连接失败" : obj.getError_reason());
                }
            }
        });
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * loop above attaches it.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            dismiss();
            if (id == R.id.tv_cancel) {
                return;
            }
            if (id == R.id.tv_friend) {
                ServiceLocator.serviceRegistry().openShareSelect(shareParam);
                return;
            }
            if (share == null) {
                return;
            }
            if (id == R.id.tv_link) {
                ChatBubbleUtil.copyToClipboard(share.getUrl());
                showToast("链接已复制");
            } else if (id == R.id.tv_qr) {
                new ShareQrDialog(activity, share.getQr_code()).show();
            } else {
                // Any id reaching here other than the friends button shares to moments; of the ids
                // wired above, that is only tv_moments.
                int scene = id == R.id.tv_wechat ? WeChatShareSdk.SCENE_SESSION : WeChatShareSdk.SCENE_TIMELINE;
                WeChatShareSdk.shareWebPage(activity, scene, share.getTitle(), share.getContent(), share.getUrl(), ShareDialog::onShared);
            }
        }
    };

    public static void onShared(boolean sent) {
        ServiceLocator.serviceRegistry().showToast(sent ? "分享成功" : "分享失败");
    }
}
