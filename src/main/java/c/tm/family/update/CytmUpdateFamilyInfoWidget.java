/*
 * Edits a family's avatar, name and description on one screen. onAfterCreate takes the Family
 * passed as the screen parameter, closing at once without one, hands it to the presenter and fills
 * the rows. Tapping the name or description row sets the family's update type and opens a separate
 * edit screen under request code 20 or 21. onActivityResult then writes the returned "str" text
 * into the presenter's family and the row. The avatar picker runs only after permission is granted
 * and sets avatarUrl. Commit uploads the picked image with the name and description, and
 * onFamilyChanged sets the activity result.
 */
package c.tm.family.update;

import app.family.FamilyPresenter;
import app.family.FamilyView;

import permission.DeniedPermission;
import permission.PermissionCallback;
import permission.PermissionManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import c.tm.family.R;

import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.Family;
import com.app.util.PictureSelectUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import listener.BaseClickListener;

import com.app.presenter.ImageLoader;
import core.MineDynamicContract;

public class CytmUpdateFamilyInfoWidget extends BaseWidget implements FamilyView {
    public ImageLoader imageLoader;
    public FamilyPresenter presenter;
    public Family family;
    public String avatarUrl;
    /**
     * onActivityResult tells the name and description results apart by these values, so they must
     * differ from each other and from the avatar picker's code.
     */
    public int nameRequestCode = 20;
    public int descRequestCode = 21;

    //头像
    public RoundedImageView avatarView;
    //家族名称
    public TextView nameView;
    //家族说明
    public TextView descriptionView;

    public CytmUpdateFamilyInfoWidget(Context context) {
        super(context);
    }

    public CytmUpdateFamilyInfoWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CytmUpdateFamilyInfoWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.tv_commit, clickListener);
        setViewOnClick(R.id.view_top_left, clickListener);
        setViewOnClick(R.id.rl_family_content, clickListener);
        setViewOnClick(R.id.rl_family_name, clickListener);
        setViewOnClick(R.id.iv_family_avatar, clickListener);
    }

    @Override
    public MineDynamicContract getPresenter() {
        // Both presenter and imageLoader are created here; onAfterCreate and onActivityResult use
        // them without null checks, so this must run first.
        if (presenter == null) {
            presenter = new FamilyPresenter(this);
        }
        if (imageLoader == null) {
            imageLoader = new ImageLoader(-1);
        }
        return presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result is dropped, leaving the family and the rows unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // request code of the avatar picker
        if (requestCode == 15) {
            List<LocalMedia> localMedias = PictureSelectUtil.getSelectResult(data);
            // Each picked item is shown in the avatar view and sets avatarUrl, from its
            // getAndroidQToPath when that is non-empty. With several items, the last one wins.
            for (LocalMedia media : localMedias) {
                String path = media.getPath();
                if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
                    path = media.getAndroidQToPath();
                }
                avatarUrl = path;
                imageLoader.loadImageFile(path, avatarView);

            }
        } else if (requestCode == nameRequestCode) {
            // The edit screen's text goes into the presenter's family, which is where commit later
            // reads the description from.
            String str = data.getStringExtra("str");
            presenter.getFamily().setName(str);
            setText(R.id.tv_family_name, str);
        } else if (requestCode == descRequestCode) {
            String str = data.getStringExtra("str");
            presenter.getFamily().setDescriptions(str);


            // An empty description shows the prompt instead of a blank row, as in onAfterCreate,
            // while the family itself keeps the empty value.
            setText(R.id.tv_family_content, TextUtils.isEmpty(str) ? "请设置家族宣言" : str);

        }
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        family = (Family) getParam();
        // Without a Family parameter there is nothing to edit, so the screen closes before any
        // presenter or view call.
        if (family == null) {
            finish();
            return;
        }
        setText(R.id.txt_top_center, "编辑资料");
        setImageResource(R.id.iv_top_left, R.mipmap.icon_title_back);
        presenter.setFamily2(family);
        imageLoader.loadImage(family.getAvatar_url(), avatarView);
        // Same prompt rule as the description result: an empty or null description shows the
        // prompt text.
        setText(R.id.tv_family_content, TextUtils.isEmpty(family.getDescriptions()) ? "请设置家族宣言" : family.getDescriptions());
        setText(R.id.tv_family_name, family.getName());
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_cytm_update_family_info);
        avatarView = findViewById(R.id.iv_family_avatar);
        nameView = findViewById(R.id.tv_family_name);
        descriptionView = findViewById(R.id.tv_family_content);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen and consumes the key, so no further back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public BaseClickListener clickListener = new BaseClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (v.getId() == R.id.view_top_left) {
                finish();
            } else if (v.getId() == R.id.tv_commit) {
                // The name is read from the row's displayed text and trimmed, so "  Tiger "
                // becomes "Tiger"; a blank result stops with a toast.
                String name = nameView.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入家族昵称");
                    return;
                }
                // With no newly picked avatar, commit only closes the screen and no upload runs;
                // the name and description screens send their own changes through submitFamily.
                if (TextUtils.isEmpty(avatarUrl)) {
                    finish();
                    return;
                }
                // Sends the avatar file together with the trimmed name and the family's description
                // (the row shows a prompt in place of an empty one).
                presenter.uploadFamilyImage(avatarUrl, name, presenter.getFamily().getDescriptions());
            } else if (v.getId() == R.id.rl_family_content) {
                presenter.getFamily().setUpdate_type("update_desc");
                presenter.getRouter().openFamilyUpdate(presenter.getFamily(), descRequestCode);
            } else if (v.getId() == R.id.rl_family_name) {
                if (presenter.getFamily() == null) {
                    return;
                }
                // The update type tells the edit screen which field to edit and which length limit
                // to apply.
                presenter.getFamily().setUpdate_type("update_name");
                presenter.getRouter().openFamilyUpdate(presenter.getFamily(), nameRequestCode);
            } else if (v.getId() == R.id.iv_family_avatar) {
                pickAvatar();
            }
        }
    };

    /**
     * Opens the avatar picker only once permissions are granted; a denial, forced or not, does
     * nothing, and the picked file arrives later in onActivityResult.
     */
    public void pickAvatar() {
        PermissionManager.getInstance().requestPermissions(new PermissionCallback() {
            @Override
            public void onForceDenied(int requestCode) {

            }

            @Override
            public void onPermissionsGranted(int requestCode) {
                PictureSelectUtil.selectAvatar();
            }

            @Override
            public void onPermissionsDenied(int requestCode, List<DeniedPermission> mdeniedPermissionList) {

            }
        }, true);
    }

    @Override
    public void onFamilyChanged() {
        // Sets the activity result when the family is reported changed, so the screen that opened
        // this one gets a result.
        mActivity.setResult();
    }
}
