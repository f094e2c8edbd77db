package yuwa.tm.groupchat.ranking;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * The room's contribution ranking, opened from the top contributor's avatar. No call of the app
 * reads a group's ranking, so it shows its title and the group it belongs to.
 */
public class CytmGroupRankingDialog {
    private final AlertDialog dialog;

    public CytmGroupRankingDialog(Activity activity) {
        dialog = new AlertDialog.Builder(activity).setTitle("贡献榜").create();
    }

    /** The group whose ranking shows. */
    public void Po416(int groupId) {
        dialog.setMessage("ID " + groupId);
    }

    public void show() {
        dialog.show();
    }
}
