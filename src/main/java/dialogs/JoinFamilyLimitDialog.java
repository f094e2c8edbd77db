package dialogs;

import android.app.Activity;
import android.view.View;

import c.y.t.assemble.R;

import com.app.model.protocol.bean.TipPopup;

/**
 * Tells that no more families can be joined now; it has only its confirm.
 */
public class JoinFamilyLimitDialog extends PopupDialog {

    public JoinFamilyLimitDialog(Activity activity, TipPopup tipPopup) {
        super(activity, tipPopup);
        findViewById(R.id.tv_cancel).setVisibility(View.GONE);
    }
}
