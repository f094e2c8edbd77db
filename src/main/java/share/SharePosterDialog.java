/*
 * Shows a bottom sheet with a horizontal strip of posters fetched from the server for the given
 * share type. The reply both stores share and gives the strip its adapter, so until it arrives the
 * strip is empty and both WeChat buttons are inert. Either button shares only the first poster's
 * image, whichever poster is in view.
 */
package share;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ServiceLocator;
import app.share.SharePosterAdapter;

import c.y.t.m.share.R;

import com.app.dialog.BaseDialog;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.InviteShareP;

import wechatsdk.WeChatShareSdk;

/**
 * The posters inviting others to the app, with the user's invite code on them; the first one is
 * shared to WeChat friends or moments.
 */
public class SharePosterDialog extends BaseDialog {
    public final Activity activity;
    public final String shareType;
    public RecyclerView posterList;
    public InviteShareP share;

    public SharePosterDialog(Activity activity, String shareType) {
        super(activity, R.style.bottom_dialog);
        this.activity = activity;
        this.shareType = shareType;
        setContentView(R.layout.dialog_share_poster);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        posterList = findViewById(R.id.rv_posters);
        // Horizontal and not reversed, so posters run left to right in list order.
        posterList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_wechat).setOnClickListener(v -> sharePoster(WeChatShareSdk.SCENE_SESSION));
        findViewById(R.id.tv_moments).setOnClickListener(v -> sharePoster(WeChatShareSdk.SCENE_TIMELINE));
        ServiceLocator.callApi().fetchInviteShare("invite", "", shareType, new RequestDataCallback<InviteShareP>() {
            @Override
            public void dataCallback(InviteShareP obj) {
                // On failure a toast shows the reason and share stays null.
                if (obj == null || !obj.isErrorNone()) {
                    showToast(obj == null ? "网络连接失败" : obj.getError_reason());
                    return;
                }
                share = obj;
                posterList.setAdapter(new SharePosterAdapter(activity, obj.getPosters()));
            }
        });
    }

    /**
     * Returns without closing the sheet when there is no reply yet or it carries no posters;
     * otherwise it dismisses and hands the first poster's URL to WeChat.
     */
    public void sharePoster(int scene) {
        if (share == null || share.getPosters() == null || share.getPosters().isEmpty()) {
            return;
        }
        dismiss();
        WeChatShareSdk.shareImage(activity, scene, share.getPosters().get(0).getPoster_url(), ShareDialog::onShared);
    }
}
