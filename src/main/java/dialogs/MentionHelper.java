package dialogs;

import android.app.Activity;

import app.api.ServiceLocator;

import com.app.model.protocol.bean.TipPopup;

/**
 * The first-recharge offer: its confirm opens the top up.
 */
public class MentionHelper extends PopupDialog {

    public MentionHelper(Activity activity, TipPopup tipPopup) {
        super(activity, tipPopup);
    }

    @Override
    public void onConfirmWithoutUrl() {
        ServiceLocator.serviceRegistry().openRecharge();
    }
}
