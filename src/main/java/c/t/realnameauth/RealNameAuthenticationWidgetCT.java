/*
 * Holds the real-name verification form: a name, an ID number and two photos, one holding the ID
 * card and one portrait. Clicks are routed by view ID through one listener. The photo areas open
 * the picture picker, and onActivityResult stores the returned bitmap and path for whichever photo
 * request codes 23 and 24 match. Submitting checks every field and hands the trimmed text and both
 * paths to RealNamePresenter.submitIdCard. A status arriving through showIdCardStatus may show a
 * dialog whose confirm closes the screen for auth 0 or 1. onCreateContent must find the views
 * before addViewAction or submit use them.
 */
package c.t.realnameauth;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.activity.BaseWidget;
import com.app.dialog.TipDialog;
import com.app.model.protocol.bean.UploadIdCard;
import com.app.util.ImageUtil;
import com.app.util.MLog;
import com.app.util.PictureSelectUtil;
import com.luck.picture.lib.entity.LocalMedia;

import listener.BaseClickListener;
import listener.RealNameDialogListener;

import core.MineDynamicContract;

import realname.RealNamePresenter;
import realname.RealNameView;

public class RealNameAuthenticationWidgetCT extends BaseWidget implements RealNameView {
    /**
     * Created lazily in getPresenter and reused afterwards.
     */
    public RealNamePresenter presenter;
    /**
     * The last status received; dialogListener reads it again when the dialog is confirmed.
     */
    public UploadIdCard uploadIdCard;


    /**
     * Set together with holdIdentityPath from request 23; submit needs both the bitmap and the
     * path.
     */
    public Bitmap holdIdentityBitmap;
    public ImageView avatarImage;
    /**
     * Set together with avatarPath from request 24; the previous bitmap is released before each
     * replacement.
     */
    public Bitmap avatarBitmap;

    public ImageView holdIdentityImage;
    public String holdIdentityPath;

    public String avatarPath;

    public EditText nameEdit;
    public EditText idCardEdit;

    public TextWatcher idCardTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every edit: an empty field hides the clear icon and any text shows it.
            if (TextUtils.isEmpty(s)) {
                setCloseIconVisibility(RealNameAuthenticationWidgetCT.this,
                        R.id.iv_idcard_close, View.GONE);
            } else {
                setCloseIconVisibilityFlag(RealNameAuthenticationWidgetCT.this,
                        R.id.iv_idcard_close, View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Passes the view ID and visibility value straight to the widget's setVisibility.
     */
    public static void setCloseIconVisibilityFlag(
            RealNameAuthenticationWidgetCT realNameAuthenticationWidgetCT, int ivIdcardClose,
            int visible) {
        realNameAuthenticationWidgetCT.setVisibility(ivIdcardClose, visible);
    }

    public static void setCloseIconVisibility(RealNameAuthenticationWidgetCT realNameAuthenticationWidgetCT, int ivIdcardClose, int gone) {
        realNameAuthenticationWidgetCT.setVisibility(ivIdcardClose, gone);
    }

    public RealNameAuthenticationWidgetCT(Context context) {
        super(context);
    }

    public RealNameAuthenticationWidgetCT(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RealNameAuthenticationWidgetCT(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BaseClickListener clickListener = new BaseClickListener() {
        @Override
        public void onNormalClick(View v) {
            // Unmatched view IDs fall through and do nothing.
            if (v.getId() == R.id.tv_commit) {
                submitAuthentication();
            } else if (v.getId() == R.id.rl_hold_identity_authentication) {
                // 23 marks the hold-ID photo and 24 the portrait; onActivityResult branches on
                // these same values.
                selectPicture(23);
            } else if (v.getId() == R.id.rl_identity_authentication_avatar) {
                selectPicture(24);
            } else if (v.getId() == R.id.tv_online_service) {
                presenter.getAppController().openCustomerService(2);
            } else if (v.getId() == R.id.iv_idcard_close) {
                // Clearing the field fires the text watcher with empty text, which hides this icon
                // again.
                idCardEdit.setText("");
            }
        }
    };

    public void selectPicture(final int tag) {
        PictureSelectUtil.selectImage(1, true, false, true, tag);
    }

    @Override
    public void showIdCardStatus(UploadIdCard uploadIdCard) {
        this.uploadIdCard = uploadIdCard;
        // Auth -1 shows nothing, but the status is already stored, so a later confirm still sees
        // it.
        if (uploadIdCard.getAuth() == -1) {
            return;
        }
        TipDialog tipDialog = new TipDialog(getContext(), uploadIdCard.getDescription());
        // Auth 0 or 1 gets the "got it" confirm text and, on confirm, closes the screen; other
        // values keep the dialog's default text.
        if (uploadIdCard.getAuth() == 0 ||
                uploadIdCard.getAuth() == 1) {
            tipDialog.setConfirmText(
                    getString(R.string.got_it));
        }
        tipDialog.setListener(dialogListener);
        tipDialog.show();
    }

    public void submitAuthentication() {
        // Checks run in order and the first failure shows its toast and stops, so a missing name
        // is reported before anything about the ID number.
        if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            showToast(R.string.please_input_name);
            return;
        }
        if (TextUtils.isEmpty(idCardEdit.getText().toString().trim())) {
            showToast(R.string.please_input_id_number);
            return;
        }
        // Only length is checked after trimming: a 14-character number such as "12345678901234" is
        // rejected, while any 15 characters pass.
        if (idCardEdit.getText().toString().trim().length() < 15) {
            showToast(R.string.id_number_is_wrong);
            return;
        }
        // A photo counts only when both its path and its decoded bitmap are present.
        if (TextUtils.isEmpty(holdIdentityPath) || holdIdentityBitmap == null) {
            showToast(R.string.please_select_hold_identity_authentication_avatar);
            return;
        }
        if (TextUtils.isEmpty(avatarPath) || avatarBitmap == null) {
            showToast(R.string.please_select_identity_authentication_avatar);
            return;
        }
        MLog.i("realname", "自己上传身份证认证");
        // The presenter receives file paths rather than bitmaps, and the text is trimmed again so
        // stray spaces are not sent.
        presenter.submitIdCard(nameEdit.getText().toString().trim(),
                idCardEdit.getText().toString().trim(), holdIdentityPath, avatarPath);
    }

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.tv_commit, clickListener);
        setViewOnClick(R.id.rl_hold_identity_authentication, clickListener);
        setViewOnClick(R.id.rl_identity_authentication_avatar, clickListener);
        setViewOnClick(R.id.tv_online_service, clickListener);
        // The watcher is attached here, so idCardEdit must already have been found in
        // onCreateContent.
        idCardEdit.addTextChangedListener(idCardTextWatcher);
        findViewById(R.id.iv_idcard_close).setOnClickListener(clickListener);
    }

    public void setupHintTexts() {
        // The service link text is a string resource rendered through Html.fromHtml, so markup in
        // the resource is shown styled.
        setText(R.id.tv_online_service,
                Html.fromHtml(getString(R.string.had_problem_contact_online_service)));
        setText(R.id.tv_commit,
                R.string.commit_audit);

    }

    @Override
    public MineDynamicContract getPresenter() {
        if (presenter == null) {
            presenter = new RealNamePresenter(this);
        }
        return presenter;
    }

    public RealNameDialogListener dialogListener = new RealNameDialogListener() {
        @Override
        public void confirm(Dialog dialog) {
            // Reads the stored status rather than the dialog's own data; other auth values leave
            // the screen open.
            if (uploadIdCard.getAuth() == 0 ||
                    uploadIdCard.getAuth() == 1) {
                finish();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 23) {
            // Each returned item replaces the one before, so when several come back the last one
            // is kept.
            for (LocalMedia media : PictureSelectUtil.getSelectResult(data)) {
                ImageUtil.releaseBitmap(holdIdentityBitmap);
                // The old bitmap is released before loading the new one from the media path, and
                // the path is stored after the image is shown.
                holdIdentityBitmap = ImageUtil.getRightBitmap(media.JP14());
                holdIdentityImage.setImageBitmap(holdIdentityBitmap);
                holdIdentityPath = media.JP14();
            }
        } else if (requestCode == 24) {
            for (LocalMedia media : PictureSelectUtil.getSelectResult(data)) {
                ImageUtil.releaseBitmap(avatarBitmap);
                avatarBitmap = ImageUtil.getRightBitmap(media.JP14());
                avatarImage.setImageBitmap(avatarBitmap);
                avatarPath = media.JP14();
            }
        }
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // The introduction text depends on presenter.isLive.
        if (presenter.isLive()) {
            setText(R.id.tv_realnameauth_introduce, R.string.why_need_realnameauth_introduce_live);
        } else {
            setText(R.id.tv_realnameauth_introduce, R.string.why_need_realnameauth_introduce_nolive);
        }
        // Requests the stored ID card status and the model named "photo" once creation is
        // finished.
        presenter.loadIdCardInfo();
        presenter.loadModel("photo");
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_realname_authentication);
        getParamStr();
        // Views are looked up only after loadLayout; the later methods dereference them, so this
        // must run first.
        holdIdentityImage = (ImageView) findViewById(R.id.iv_hold_identity_authentication);
        avatarImage = (ImageView) findViewById(R.id.iv_identity_authentication_avatar);
        nameEdit = (EditText) findViewById(R.id.et_name);
        idCardEdit = (EditText) findViewById(R.id.et_idcard);
        setupHintTexts();
    }
}
