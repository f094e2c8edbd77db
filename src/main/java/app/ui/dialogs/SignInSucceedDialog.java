/*
 * Shows a sign-in success dialog pinned to the top of the screen, with HTML tip texts and an icon,
 * all built from the SignIn given to the constructor. Tapping outside does not close it. The close
 * and cancel views dismiss it; the invite view dismisses it and opens the sign-in URL through the
 * service registry, but only when that URL is not empty. Dismissing also releases the icon loader.
 */
package app.ui.dialogs;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.ServiceLocator;
import listener.BaseClickListener;
import com.app.presenter.ImageLoader;

import com.app.dialog.BaseDialog;
import com.app.model.protocol.bean.SignIn;
import com.app.views.HtmlTextView;
import com.bravatro.kiwi.R;

/**
 * 签到成功弹窗
 */
public class SignInSucceedDialog extends BaseDialog {

    public SignIn signIn;
    public ImageView closeView;
    public TextView inviteView; //邀请
    public HtmlTextView topTipView; //上方的提示
    public HtmlTextView bottomTipView; //下方的提示
    public ImageLoader iconLoader;

    /**
     * signIn must be non-null, because its title, tip text and icon URL are read right here.
     */
    public SignInSucceedDialog(Context context, SignIn signIn) {
        super(context, R.style.base_dialog);
        this.signIn = signIn;
        setContentView(R.layout.dialog_sign_in_succeed);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        inviteView = findViewById(R.id.tv_invite);
        topTipView = findViewById(R.id.tv_top_tip);
        bottomTipView = findViewById(R.id.tv_bottom_tip);
        closeView = findViewById(R.id.iv_close);
        closeView.setOnClickListener(clickListener);
        inviteView.setOnClickListener(clickListener);
        topTipView.setHtmlText(signIn.getTitle());
        // An empty tip hides the lower text with INVISIBLE, so the layout keeps that text's space.
        if (TextUtils.isEmpty(signIn.getTip_text())) {
            bottomTipView.setVisibility(View.INVISIBLE);
        } else {
            bottomTipView.setHtmlText(signIn.getTip_text());
        }

        // The loader is built with a local sign-in icon resource, then loads the remote active
        // icon into iv_img.
        iconLoader = new ImageLoader(R.mipmap.icon_sign_succeed);
        ImageView iconView = findViewById(R.id.iv_img);
        iconLoader.load(signIn.getActive_icon(), iconView);
        findViewById(R.id.tv_cancel).setOnClickListener(clickListener);

    }

    @Override
    public synchronized void dismiss() {
        // The image loader is released after the window has closed.
        super.dismiss();
        if (iconLoader != null) {
            iconLoader.release();
        }
    }

    @Override
    public synchronized void show() {
        super.show();
    }

    public BaseClickListener clickListener = new BaseClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (v.getId() == R.id.iv_close || v.getId() == R.id.tv_cancel) { //如果点击关闭
                dismiss();
            } else if (v.getId() == R.id.tv_invite) { //邀请
                // Without a URL, an invite tap does nothing and the dialog stays open.
                if (signIn != null && !TextUtils.isEmpty(signIn.getUrl())) { //去邀请
                    dismiss();
                    if (!TextUtils.isEmpty(signIn.getUrl())) {
                        ServiceLocator.serviceRegistry().openUrl(signIn.getUrl());
                    }
                }
            }
        }
    };
}
