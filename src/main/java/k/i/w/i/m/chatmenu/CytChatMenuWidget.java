/*
 * Shows the chat partner's menu rows through the presenter and runs the action behind the tapped
 * row. The screen's param must be a User; only then are the user and the feed-ban status loaded.
 * The presenter owns the menu and the selection and calls back through the view methods. The
 * remark is edited on a separate screen, whose result, returned under REQUEST_REMARK, goes back to
 * the presenter.
 */
package k.i.w.i.m.chatmenu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.profile.ChatMenuAdapter;
import app.chat.profile.ChatProfilePresenter;
import app.chat.profile.ChatProfileView;

import com.app.activity.BaseWidget;
import com.app.controller.AppController;
import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.ChatProfileMenu;
import com.app.model.protocol.bean.User;
import com.app.presenter.BasePresenter;

/**
 * The chat partner's menu (the screen's form is the partner): profile, remark, pin, an invitation
 * to the real-name check, the feed ban (nobles above level 7), blacklist and report. A tapped row
 * (the presenter's selection) runs its key's action.
 */
public class CytChatMenuWidget extends BaseWidget implements ChatProfileView {
    /**
     * The request code the remark result must carry before it is applied.
     */
    public static final int REQUEST_REMARK = 30;
    public ChatProfilePresenter presenter;
    public ChatMenuAdapter adapter;
    public RecyclerView recyclerView;

    public CytChatMenuWidget(Context context) {
        super(context);
    }

    public CytChatMenuWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CytChatMenuWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public BasePresenter getPresenter() {
        // Created on first call. onCreateContent and onAfterCreate read the field directly, so
        // they rely on this having run first.
        if (presenter == null) {
            presenter = new ChatProfilePresenter(this);
        }
        return presenter;
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_cyt_chat_menu);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter reads the rows from the presenter, so the presenter must exist by now.
        adapter = new ChatMenuAdapter(presenter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onAfterCreate() {
        Object param = getParam();
        // Any other param leaves the presenter without a user, and selections are then ignored.
        if (param instanceof User) {
            presenter.setUser((User) param);
            presenter.refreshFeedStatus();
        }
    }

    @Override
    public void notifyItemChanged(int position) {
        // A negative position redraws every row instead of one.
        if (position < 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onFollowChanged(User user) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSelectionChanged(int selectedPosition) {
        // Looks the row up again by the selected position; a missing row or user stops the action.
        ChatProfileMenu menu = presenter.getMenu(selectedPosition);
        User user = presenter.getUser();
        if (menu == null || user == null) {
            return;
        }
        // Dispatches on the row's key; an unknown key does nothing.
        switch (menu.getKey()) {
            case "look_person_info":
                presenter.getRouter().openUserDetailById(user.getId());
                break;
            case "add_remark":
                presenter.ensureUserOption();
                break;
            case "setting_top":
                presenter.toggleTop();
                break;
            case "invitation_real_auth":
                presenter.requestUserAction(user);
                break;
            case "feed_forbidden":
                // Passes the row's current status and its position, so the presenter can update
                // that row.
                presenter.updateFeedForbidden(menu.getStatus(), selectedPosition);
                break;
            case "change_black":
                presenter.toggleBlack();
                break;
            case "report":
                presenter.getRouter().openReportUser(user.getId());
                break;
            default:
                break;
        }
    }

    /**
     * The remark is edited on the remark screen, which answers the new remark.
     */
    @Override
    public void showUserOption(UserOptionP option) {
        // The option is handed on whole to the remark screen.
        presenter.getRouter().openEditRemarkName(option);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies only a confirmed result with data for the remark request; a cancel leaves the
        // remark as it was.
        if (requestCode == REQUEST_REMARK && resultCode == Activity.RESULT_OK && data != null) {
            presenter.updateRemark(data.getStringExtra(AppController.EXTRA_PARAM));
        }
    }
}
