package app.ui.dialogs;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import c.y.t.assemble.R;

import com.app.model.protocol.bean.InterAction;

import dialogs.PopupDialog;

/**
 * A notice of the server (an announcement): title and text, read and closed.
 */
public class NoticeDialog extends PopupDialog {

    public NoticeDialog(Activity activity, InterAction action) {
        super(activity, action);
        ((TextView) findViewById(R.id.tv_confirm)).setText("我知道了");
        findViewById(R.id.tv_cancel).setVisibility(View.GONE);
    }
}
