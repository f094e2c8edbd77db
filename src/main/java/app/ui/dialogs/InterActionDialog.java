package app.ui.dialogs;

import android.app.Activity;

import com.app.model.protocol.bean.InterAction;

import dialogs.PopupDialog;

/**
 * An interaction the server pushes (someone visited, liked, invited…): its picture, title and
 * text; confirm goes where it leads.
 */
public class InterActionDialog extends PopupDialog {

    public InterActionDialog(Activity activity, InterAction action) {
        super(activity, action);
    }
}
