/*
 * Builds a list dialog of a family's members once the server replies. setFamilyId must be called
 * before show, because show sends the stored id as text in the request and passes the same id to
 * the love-ranking header. Rows keep the server's order and are numbered from one. The header view
 * is added above the rows before the dialog is shown.
 */
package com.draviria.family.ranking;

import android.app.Activity;
import android.app.AlertDialog;

import app.api.ServiceLocator;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;

/**
 * The family's ranking from its chat: its members as the server ranks them, one line each, under
 * the love ranking's header.
 */
public class FamilyRankingDialog {
    private final Activity activity;
    /**
     * Stays 0 until setFamilyId is called.
     */
    private int familyId;

    public FamilyRankingDialog(Activity activity) {
        this.activity = activity;
    }

    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }

    public void show() {
        ServiceLocator.familyApi().requestFamilyUserList(1, String.valueOf(familyId), new UserListP(), new RequestDataCallback<UserListP>() {
            @Override
            public void dataCallback(UserListP p) {
                // Builds no dialog for a missing, failed or user-less reply, or for an activity
                // that is already finishing.
                if (p == null || !p.isErrorNone() || p.getUsers() == null || activity.isFinishing()) {
                    return;
                }
                String[] rows = new String[p.getUsers().size()];
                for (int i = 0; i < rows.length; i++) {
                    User user = p.getUsers().get(i);
                    // For example, the third user gives "3. " followed by the nickname, a space
                    // and the role text.
                    rows[i] = (i + 1) + ". " + user.getNickname() + " " + user.getFamily_role_text();
                }
                AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("家族榜").setItems(rows, null).create();
                // the family's love ranking heads the list: its first three couples
                LoveRankingHeaderView header = new LoveRankingHeaderView(activity);
                header.setPresenter(new LoveRankingPresenter(header));
                // The presenter has to be set first so that getPresenter returns it; the couples
                // fill the header whenever their own reply arrives.
                header.getPresenter().loadLoveList(familyId);
                dialog.getListView().addHeaderView(header);
                dialog.show();
            }
        });
    }
}
