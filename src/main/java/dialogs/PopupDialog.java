package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.ServiceLocator;
import app.listener.DialogActionListener;

import c.y.t.assemble.R;

import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.TipPopup;
import com.app.presenter.ImageLoader;

/**
 * A popup the server describes (a tip popup, or an interaction): picture, title, text and a
 * confirm button that leads to the popup's url; the call back hears the confirm.
 */
public class PopupDialog extends Dialog {
    public String clientUrl = "";
    public DialogActionListener callBack;

    public PopupDialog(Activity activity, TipPopup tipPopup) {
        super(activity);
        init(tipPopup.getImage_url(), tipPopup.getTitle(), tipPopup.getContent(), tipPopup.getButton_text());
        clientUrl = tipPopup.getClient_url();
    }

    public PopupDialog(Activity activity, InterAction action) {
        super(activity);
        init(action.getAvatar_url(), action.getTitle(), TextUtils.isEmpty(action.getContent()) ? action.getSub_title() : action.getContent(), "");
        clientUrl = action.getClick_url();
    }

    public final void init(String imageUrl, String title, String content, String buttonText) {
        setContentView(R.layout.dialog_popup);
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageView image = findViewById(R.id.iv_image);
            image.setVisibility(View.VISIBLE);
            new ImageLoader().load(imageUrl, image);
        }
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        if (!TextUtils.isEmpty(buttonText)) {
            ((TextView) findViewById(R.id.tv_confirm)).setText(buttonText);
        }
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            confirm();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    public void setCallBack(DialogActionListener callBack) {
        this.callBack = callBack;
    }

    /**
     * Opens the popup's url (unless the call back takes it), or does the popup's own action
     * when it has none; then the call back hears the confirm.
     */
    public void confirm() {
        boolean intercepted = callBack != null && callBack.onIntercept(clientUrl);
        if (!intercepted) {
            if (TextUtils.isEmpty(clientUrl)) {
                onConfirmWithoutUrl();
            } else {
                ServiceLocator.serviceRegistry().openUrl(clientUrl);
            }
        }
        if (callBack != null) {
            callBack.onConfirm(clientUrl);
        }
    }

    public void onConfirmWithoutUrl() {
    }
}
