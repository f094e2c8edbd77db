/*
 * Builds a list AlertDialog for one user, titled with their nickname, whose rows are the upper and
 * then the lower action items, plus a neutral button that asks to open the user's home page. The
 * constructor fixes the rows, while the listener is read only when a row or the button is pressed,
 * so setActionListener may come any time before a click.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.app.model.form.UserForm;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

import menu.SelectCategoryItem;

/**
 * A member's card in a room: the member's name, the actions on them (the upper ones, then the
 * lower ones with their remaining counts) and their home page.
 */
public class UserActionDialog {
    public interface ActionListener {
        void onItemClick(int pos, SelectCategoryItem categoryItem, User currentUser);

        void onFormSubmit(UserForm form);
    }

    private final AlertDialog dialog;
    private ActionListener actionListener;

    public UserActionDialog(Context context, List<SelectCategoryItem> topList, List<SelectCategoryItem> bottomList, final User user) {
        // Upper items come first and lower items follow, so the clicked index maps into this
        // combined list; e.g. with 2 upper and 3 lower items, row 3 is the second lower item.
        final List<SelectCategoryItem> items = new ArrayList<>(topList);
        items.addAll(bottomList);
        String[] titles = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            String suffix = items.get(i).getSuffix();
            // A suffix is appended after one space only when it is non-empty, so a title "A" with
            // suffix "2" reads "A 2".
            titles[i] = items.get(i).getTitle() + (TextUtils.isEmpty(suffix) ? "" : " " + suffix);
        }
        dialog = new AlertDialog.Builder(context)
                .setTitle(user.getNickname())
                .setItems(titles, (d, which) -> {
                    if (actionListener != null) {
                        actionListener.onItemClick(which, items.get(which), user);
                    }
                })
                .setNeutralButton("主页", (d, w) -> {
                    if (actionListener != null) {
                        // The form carries only the user's id.
                        UserForm form = new UserForm();
                        form.setUserid(user.getId());
                        actionListener.onFormSubmit(form);
                    }
                })
                .create();
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        dialog.show();
    }
}
