/*
 * getParam supplies the user. The presenter decides from it whether the profile is the viewer's
 * own (getViewedUser is null) or someone else's. selectItem opens an editor by row key, and the
 * editors answer in onActivityResult, told apart by request code. setValue writes each answer into
 * both the row and the presenter's params, which save sends after any avatar upload. onSaveSuccess
 * then refetches the user, stores it and closes the screen.
 */
package c.y.t.m.auth.editinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ServiceLocator;
import app.editinfo.EditInfoAdapter;
import app.editinfo.EditInfoPresenter;
import app.editinfo.EditInfoView;

import cn.qqtheme.framework.picker.SinglePicker;

import com.app.activity.BaseWidget;
import com.app.controller.AppController;
import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.EditInfoB;
import com.app.model.protocol.bean.User;
import com.app.presenter.BasePresenter;
import com.app.util.PictureSelectUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * The profile editor: the user's own rows (avatar, nickname, the picked fields, occupation,
 * self-introduction) or, given another user, that user's rows to read. A row opens its editor
 * (the picture picker, the nickname or occupation screen, a picker of the server's choices);
 * leaving the screen saves what changed.
 */
public class CytEditInfoWidgetAuth extends BaseWidget implements EditInfoView {
    /**
     * onActivityResult matches the nickname and occupation screens' answers by these codes and the
     * picker's answer by CHOOSE_REQUEST.
     */
    public static final int REQUEST_NICKNAME = 17;
    public static final int REQUEST_OCCUPATION = 19;

    public EditInfoPresenter presenter;
    public EditInfoAdapter adapter;
    public RecyclerView recyclerView;

    public CytEditInfoWidgetAuth(Context context) {
        super(context);
    }

    public CytEditInfoWidgetAuth(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CytEditInfoWidgetAuth(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new EditInfoPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_edit_info_cyt);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // setUser must run before anything below reads the viewed user.
        presenter.setUser((User) getParam());
        // Picker choices are only needed when editing one's own profile.
        if (presenter.getViewedUser() == null) {
            presenter.loadOptions();
        }
        // The adapter is built after setUser, so it binds the right user's rows.
        adapter = new EditInfoAdapter(presenter);
        recyclerView.setAdapter(adapter);
    }

    public User getOtherUser() {
        return presenter.getViewedUser();
    }

    @Override
    public void selectItem(final int position) {
        final EditInfoB item = presenter.getItem(position);
        String key = item.getKey();
        if ("avatar".equals(key)) {
            PictureSelectUtil.selectImage(1, true, false);
        } else if ("nickname".equals(key)) {
            presenter.getRouter().openNickName(item.getContent());
        } else if ("occupation".equals(key)) {
            // The option lists are put under this key for the occupation screen.
            AppController.getInstance().put("edituser_occupation_tmp", presenter.getUserOption());
            presenter.getRouter().openOccupation();
        } else {
            List<String> choices = presenter.getListProperty(key);
            // A row with no choices does nothing when tapped.
            if (choices == null || choices.isEmpty()) {
                return;
            }
            SinglePicker<String> picker = new SinglePicker<>(mActivity, choices);
            // Preselection uses the current value, else the default, else the first choice. With
            // choices [A, B, C], empty content and default "B", index 1 is selected; if neither is
            // found, index 0.
            int selected = choices.indexOf(item.getContent());
            if (selected < 0) {
                selected = choices.indexOf(item.getDefaultValue());
            }
            picker.setSelectedIndex(Math.max(selected, 0));
            picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
                @Override
                public void onItemPicked(int index, String value) {
                    setValue(item, value);
                }
            });
            picker.show();
        }
    }

    /**
     * A row's new value: shown at once, saved with the rest.
     */
    public void setValue(EditInfoB item, String value) {
        item.setContent(value);
        // Params keep one value per key, so a later pick overwrites an earlier one.
        presenter.getParams().put(item.getKey(), value);
        // The item's index in the presenter's items is its row position.
        adapter.notifyItemChanged(presenter.getItems().indexOf(item));
    }

    public void setValue(String key, String value) {
        // Every row with the key is updated; a key with no row changes nothing.
        for (EditInfoB item : presenter.getItems()) {
            if (key.equals(item.getKey())) {
                setValue(item, value);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null data intent is ignored even when the result is OK.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == PictureSelectUtil.CHOOSE_REQUEST) {
            List<LocalMedia> media = PictureSelectUtil.getSelectResult(data);
            if (!media.isEmpty()) {
                // Until it is uploaded, the avatar row holds the local file path.
                setValue("avatar", media.get(0).getPath());
            }
        } else if (requestCode == REQUEST_NICKNAME) {
            setValue("nickname", data.getStringExtra(AppController.EXTRA_PARAM));
        } else if (requestCode == REQUEST_OCCUPATION) {
            setValue("occupation", data.getStringExtra(AppController.EXTRA_PARAM));
        }
    }

    /**
     * Saves what changed (uploading a newly picked avatar first); with nothing changed, or on
     * another user's profile, the screen just closes.
     */
    public void save() {
        // A viewed profile is checked first, so another user's rows are never sent.
        if (presenter.getViewedUser() != null || !presenter.hasChanged()) {
            finish();
        } else if (presenter.hasAvatar()) {
            presenter.uploadAvatar();
        } else {
            presenter.saveUserInfo();
        }
    }

    public void onBack() {
        save();
    }

    /**
     * The saved profile becomes the app's user, then the screen closes.
     */
    @Override
    public void onSaveSuccess() {
        ServiceLocator.roomApi().fetchCurrentUser(new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User user) {
                // If the refetch fails the stored user stays as it was, but the player is still
                // released and the result still set.
                if (presenter.checkCallbackData(user, false)) {
                    RuntimeData.getInstance().setUser(user);
                }
                adapter.releasePlayer();
                mActivity.setResult();
            }
        });
    }
}
