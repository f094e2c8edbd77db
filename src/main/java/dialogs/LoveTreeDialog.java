package dialogs;

import android.app.Activity;

import com.app.model.protocol.bean.TipPopup;

/**
 * The love tree's popup (its picture and text); its confirm opens the love tree's page.
 */
public class LoveTreeDialog extends PopupDialog {

    public LoveTreeDialog(Activity activity, TipPopup tipPopup) {
        super(activity, tipPopup);
    }
}
