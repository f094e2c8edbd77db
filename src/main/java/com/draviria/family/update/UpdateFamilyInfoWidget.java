/*
 * Edits a family's avatar, name and description from the Family passed as the screen parameter.
 * Tapping the name or description row tags the family's update_type and opens another screen for
 * result. The returned "str" extra is written back into the presenter's Family and the label.
 * Tapping the avatar asks for picture permission and opens the avatar picker, whose result sets
 * avatarPath and the preview. Commit sends the update through FamilyUpdatePresenter only when a
 * new avatar path exists, and commitChanges then sets the activity result.
 */
package com.draviria.family.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.app.activity.BaseWidget;
import com.app.listener.ViewClickListener;
import com.app.model.protocol.bean.Family;
import com.app.permission.EventBus2;
import com.app.permission.PermissionCallback;
import com.app.permission.PermissionItem;
import com.app.presenter.BasePresenter;
import com.app.presenter.ImageLoader;
import com.app.util.PictureSelectUtil;
import com.draviria.family.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class UpdateFamilyInfoWidget extends BaseWidget implements FamilyUpdateView {

    private FamilyUpdatePresenter presenter;
    private RoundedImageView avatarView;
    /**
     * Created together with presenter in getPresenter.
     */
    private ImageLoader imagePresenter;
    private TextView nameView, contentView;
    /**
     * Local path of the newly picked avatar. It stays null until a picture result arrives, and
     * commit depends on it.
     */
    private String avatarPath;
    private Family family;
    /**
     * 0x14 is 20 and 0x15 is 21. Both differ from the literal 15 that onActivityResult checks for
     * picture results, so the three results can be told apart.
     */
    private int nameRequestCode = 0x14;
    private int contentRequestCode = 0x15;

    public UpdateFamilyInfoWidget(Context context) {
        super(context);
    }

    public UpdateFamilyInfoWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UpdateFamilyInfoWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.widget_update_family_info);
        avatarView = (RoundedImageView) findViewById(R.id.iv_family_avatar);
        nameView = (TextView) findViewById(R.id.tv_family_name);
        contentView = (TextView) findViewById(R.id.tv_family_content);
    }

    @Override
    protected void addViewAction() {
        setViewOnClick(R.id.tv_commit, clickListener);
        setViewOnClick(R.id.view_top_left, clickListener);
        setViewOnClick(R.id.rl_family_content, clickListener);
        setViewOnClick(R.id.rl_family_name, clickListener);
        setViewOnClick(R.id.iv_family_avatar, clickListener);
    }

    @Override
    protected void onAfterCreate() {
        // presenter and imagePresenter are only created in getPresenter, so that method must
        // already have run by this point.
        super.onAfterCreate();
        this.family = (Family) getParam();
        // Without a Family parameter the screen closes at once, so the rest of the code can read
        // the family fields.
        if (this.family == null) {
            finish();
            return;
        }

        setText(R.id.txt_top_center, "编辑资料");
        setImageResource(R.id.iv_top_left, R.mipmap.icon_title_back);

        // The presenter keeps the Family, and later clicks and results read and modify that same
        // object through presenter.getFamily().
        presenter.setFamily(family);
        imagePresenter.loadImage(family.getAvatar_url(),avatarView);

        setText(R.id.tv_family_content, TextUtils.isEmpty(family.getDescriptions()) ? "请设置家族宣言" : family.getDescriptions());
        setText(R.id.tv_family_name, family.getName());


    }

    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            // Each click is routed by the view id registered in addViewAction.
            int viewId = view.getId();
            if (viewId == R.id.view_top_left) {
                finish();
            } else if (viewId == R.id.tv_commit) {
                // The name is read from the label, which onAfterCreate and the name result keep in
                // sync with the family name.
                String name = nameView.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入家族昵称");
                    return;
                }
                // When no new avatar was picked, commit just closes the screen without calling the
                // presenter. Otherwise it sends the avatar path, the name and the trimmed
                // description, using "" when the description is empty.
                if(TextUtils.isEmpty(avatarPath)){
                    finish();
                }else {
                    String content = presenter.getFamily().getDescriptions();
                    presenter.updateFamilyInfo(avatarPath,name,TextUtils.isEmpty(content) ? "" : content.trim());
                }
            } else if (viewId == R.id.rl_family_content) {
                // update_type tells the opened screen which field to edit; the result comes back
                // under contentRequestCode.
                presenter.getFamily().setUpdate_type("update_desc");
                presenter.getRouter().startForResult(presenter.getFamily(), contentRequestCode);
            } else if (viewId == R.id.rl_family_name) {
                if (presenter.getFamily() == null) return;
                presenter.getFamily().setUpdate_type("update_name");
                presenter.getRouter().startForResult(presenter.getFamily(), nameRequestCode);
            }else if(viewId == R.id.iv_family_avatar){
                pickAvatar();
            }
        }
    };

    /**
     * The picker only opens once permission is granted. On denial or forced denial nothing
     * happens.
     */
    public void pickAvatar() {
        EventBus2.getInstance().requestPicturePermission(new PermissionCallback() {

            @Override
            public void onPermissionsGranted(int requestCode) {
                PictureSelectUtil.selectAvatar();
            }

            @Override
            public void onForceDenied(int requestCode) {}

            @Override
            public void onPermissionsDenied(int requestCode, List<PermissionItem> deniedPermissions) {
            }

        }, true);


    }

    @Override
    public void commitChanges() {
        mActivity.setResult();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored, so a cancelled picker or edit leaves the
        // current values.
        if (resultCode != Activity.RESULT_OK) return;

        if(requestCode == 15){
            List<LocalMedia> localMedia = PictureSelectUtil.getSelectResult(data);
            // If several items are returned, the last one sets the preview and avatarPath: c()
            // when it is non-empty, otherwise a().
            for (LocalMedia entity : localMedia) {
                String path = entity.a();
                if (!TextUtils.isEmpty(entity.c())) {
                    path = entity.c();
                }
                avatarPath = path;
                imagePresenter.loadLocalImage(path,avatarView);
            }
        }else {
            if (requestCode == nameRequestCode) {
                // Edited text comes back under the "str" key and is stored on the Family before
                // the label is updated.
                String name = data.getStringExtra("str");
                presenter.getFamily().setName(name);
                setText(R.id.tv_family_name, name);
            } else if (requestCode == contentRequestCode) {
                String content = data.getStringExtra("str");
                presenter.getFamily().setDescriptions(content);
                // An empty description shows the placeholder text on screen, while the Family
                // keeps the empty value.
                setText(R.id.tv_family_content, TextUtils.isEmpty(content) ? "请设置家族宣言" : content);
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen without committing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Lazily creates both the presenter and the image loader on the first call, then returns the
     * same presenter each time after that.
     */
    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new FamilyUpdatePresenter(this);
        }
        if (imagePresenter == null) {
            imagePresenter = new ImageLoader(-1);
        }
        return presenter;
    }
}
