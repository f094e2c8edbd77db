/*
 * Collects the profile a user fills in after first login: avatar, nickname, sex and birthday. The
 * user from BaseRuntimeData is handed to PerfectInformationPresenter, and each input writes
 * straight onto the presenter's user. submitProfile then only validates that object before
 * choosing between uploading the avatar first and submitting directly. When the presenter reports
 * success through onSaveSuccess, the widget opens the presenter's target screen in a fresh task.
 */
package c.y.t.m.perfectinformation;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import c.y.t.assemble.R;

import com.app.activity.BaseWidget;
import com.app.model.BaseRuntimeData;
import com.app.model.protocol.bean.User;
import com.app.presenter.BasePresenter;
import com.app.util.PictureSelectUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import listener.BaseClickListener;
import perfectinformation.PerfectInformationPresenter;
import perfectinformation.PerfectInformationView;

/**
 * 个人信息完善: avatar, nickname, sex and birthday after the first login.
 */
public class PerfectInformationCytWidget extends BaseWidget implements PerfectInformationView {
    public PerfectInformationPresenter presenter;
    public ImageView avatarImage, boyImage, girlImage;
    public EditText nicknameEdit;
    public TextView manText, womanText, birthdayText;

    public PerfectInformationCytWidget(Context context) {
        super(context);
    }

    public PerfectInformationCytWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PerfectInformationCytWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_perfect_information_cytm);
        avatarImage = (ImageView) findViewById(R.id.iv_avatar);
        nicknameEdit = (EditText) findViewById(R.id.et_nickname);
        boyImage = (ImageView) findViewById(R.id.iv_boy);
        girlImage = (ImageView) findViewById(R.id.iv_girl);
        manText = (TextView) findViewById(R.id.tv_man);
        womanText = (TextView) findViewById(R.id.tv_woman);
        birthdayText = (TextView) findViewById(R.id.tv_birthday);
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        User user = BaseRuntimeData.getInstance().getUser();
        // Without a stored user there is nothing to edit, so the screen closes.
        if (user == null) {
            finish();
            return;
        }
        presenter.setUser(user);
        nicknameEdit.setText(user.getNickname());
        birthdayText.setText(user.getBirthday());
        // Sex 1 selects the boy side and 0 the girl side; any other value, such as a negative
        // unset one, selects neither.
        updateGenderView(user.getSex());
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new PerfectInformationPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onSaveSuccess() {
        // The new-task and clear-task flags drop this screen and everything beneath it, so Back
        // cannot return here.
        mActivity.goTo(presenter.getTargetClass(), Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mActivity.finish();
    }

    @Override
    public void addViewAction() {
        setViewOnClick(avatarImage, clickListener);
        setViewOnClick(boyImage, clickListener);
        setViewOnClick(girlImage, clickListener);
        setViewOnClick(R.id.rl_birthday, clickListener);
        setViewOnClick(R.id.tv_finish, clickListener);
    }

    public BaseClickListener clickListener = new BaseClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (v.getId() == R.id.iv_avatar) {
                // Asks for a single image; the result arrives in onActivityResult.
                PictureSelectUtil.selectImage(1, true, false);
            } else if (v.getId() == R.id.rl_birthday) {
                showBirthdayPicker();
            } else if (v.getId() == R.id.tv_finish) {
                submitProfile();
            } else if (v.getId() == R.id.iv_boy) {
                updateGenderView(1);
                // The view and the presenter's user are updated together, because the submit check
                // reads only the user.
                presenter.getUser().setSex(1);
            } else if (v.getId() == R.id.iv_girl) {
                updateGenderView(0);
                presenter.getUser().setSex(0);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from other requests and cancelled picks are ignored.
        if (requestCode != PictureSelectUtil.CHOOSE_REQUEST || resultCode != Activity.RESULT_OK) {
            return;
        }
        List<LocalMedia> media = PictureSelectUtil.getSelectResult(data);
        if (!media.isEmpty()) {
            // The user keeps the local path, which submitProfile later recognises as needing an
            // upload.
            presenter.getUser().setAvatar_url(media.get(0).getPath());
            avatarImage.setImageBitmap(decodeSampledAvatar(media.get(0).getPath()));
        }
    }

    /**
     * Decodes the image at a power-of-two reduction. A first pass reads only the bounds. The
     * sample then doubles while both halved sides still reach the target, which is the view's size
     * or, before layout, the screen width. For example, a 4000x3000 image in a 500x500 view passes
     * at 2000x1500 and 1000x750 but fails at 500x375, so sample is 4 and the bitmap comes out
     * 1000x750. If no size can be read, sample stays 1.
     */
    private Bitmap decodeSampledAvatar(String path) {
        int screen = avatarImage.getResources().getDisplayMetrics().widthPixels;
        int reqW = avatarImage.getWidth() > 0 ? avatarImage.getWidth() : screen;
        int reqH = avatarImage.getHeight() > 0 ? avatarImage.getHeight() : screen;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        while (opts.outWidth / (sample * 2) >= reqW && opts.outHeight / (sample * 2) >= reqH) {
            sample *= 2;
        }
        opts.inSampleSize = sample;
        opts.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, opts);
    }

    public final void updateGenderView(int sex) {
        boyImage.setSelected(sex == 1);
        manText.setSelected(sex == 1);
        girlImage.setSelected(sex == 0);
        womanText.setSelected(sex == 0);
    }

    public final void showBirthdayPicker() {
        Calendar c = Calendar.getInstance();
        // The picker opens twenty years before today.
        c.add(Calendar.YEAR, -20);
        new DatePickerDialog(mActivity, (view, year, month, day) -> {
            // The picker's month is zero-based, hence the +1, and every field is zero-padded, so
            // month 0 and day 5 become -01-05. Locale.US keeps the digits ASCII.
            String birthday = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
            presenter.getUser().setBirthday(birthday);
            birthdayText.setText(birthday);
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    public final void submitProfile() {
        User user = presenter.getUser();
        user.setNickname(nicknameEdit.getText().toString().trim());
        if (TextUtils.isEmpty(user.getNickname())) {
            showToast(R.string.please_input_nickname);
            return;
        }
        // A negative sex means none was picked.
        if (user.getSex() < 0) {
            showToast(R.string.please_check_sex);
            return;
        }
        if (TextUtils.isEmpty(user.getBirthday())) {
            showToast(R.string.please_select_birthday);
            return;
        }
        // A non-empty avatar that is not an http or https URL is a local file, so it goes through
        // uploadAvatar; otherwise the profile is submitted as it is.
        if (!TextUtils.isEmpty(user.getAvatar_url()) && !user.getAvatar_url().startsWith("http://") && !user.getAvatar_url().startsWith("https://")) {
            presenter.uploadAvatar();
        } else {
            presenter.submitInformation();
        }
    }
}
