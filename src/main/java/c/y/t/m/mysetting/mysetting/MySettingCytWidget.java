/*
 * Runs the settings menu. addViewAction registers one shared click listener on fourteen views, and
 * the listener dispatches on the view id. Twelve ids open a screen through the registry, while the
 * cache and logout ids open confirm dialogs whose listeners do the work. The cache size label is
 * filled in onAfterCreate and refreshed after a clear.
 */
package c.y.t.m.mysetting.mysetting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.api.ServiceLocator;

import c.y.t.assemble.R;

import com.app.activity.BaseWidget;
import com.app.dialog.ConfirmDialog;
import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GeneralResultP;
import com.app.presenter.ImageLoader;
import com.app.util.FileUtil;

import executor.ExecutorHolder;

import listener.BaseClickListener;

/**
 * The settings menu: each row opens its screen through the router; clear the cache; log out.
 */
public class MySettingCytWidget extends BaseWidget {

    /**
     * The dialog listeners are declared below this field, but they are only read inside
     * onNormalClick, and by the time a click arrives construction has set them.
     */
    private final BaseClickListener clickListener = new BaseClickListener() {
        @Override
        public void onNormalClick(View v) {
            ServiceRegistry.ServiceRegistry router = ServiceLocator.serviceRegistry();
            int id = v.getId();
            // Any id added here must also be listed in addViewAction, or no click ever reaches its
            // branch.
            if (id == R.id.tv_account_setting) {
                router.openAccountSetting();
            } else if (id == R.id.tv_privacy_setting) {
                router.openPrivacySetting();
            } else if (id == R.id.tv_notification_setting) {
                router.openNotificationSetting();
            } else if (id == R.id.tv_general_setting) {
                router.openGeneralSetting();
            } else if (id == R.id.tv_permission_setting) {
                router.openPermissionSetting();
            } else if (id == R.id.tv_fee_setting) {
                router.openFeeSetting();
            } else if (id == R.id.tv_noble_setting) {
                router.openNobleSetting();
            } else if (id == R.id.tv_blacklist) {
                router.openBlackList();
            } else if (id == R.id.tv_teenagers) {
                router.openTeenagersStatus();
            } else if (id == R.id.tv_feedback) {
                router.openFeedBack();
            } else if (id == R.id.tv_network_report) {
                router.openNetworkReport();
            } else if (id == R.id.tv_about_me) {
                router.openAboutUs();
            } else if (id == R.id.cl_clear_cache) {
                new ConfirmDialog(getContext(), getString(R.string.confirm_clear_cache), "clear_cache", cacheListener).show();
            } else if (id == R.id.tv_logout) {
                new ConfirmDialog(getContext(), getString(R.string.confirm_logout), "logout", logoutListener).show();
            }
        }
    };

    private final ConfirmDialog.ConfirmDialogListener cacheListener = new ConfirmDialog.ConfirmDialogListener() {
        @Override
        public void onConfirm(String source, String pager) {
            // File deletion runs on the disk executor to keep it off the main thread. The label
            // update and toast are posted back to the main thread because views may only be
            // touched there.
            ExecutorHolder.getInstance().diskIO().execute(() -> {
                // The image cache is cleared through clearCacheByPath, the video cache by deleting
                // the directory's files, and then the image loader clears its own cache.
                FileUtil.clearCacheByPath(FileUtil.getImageCachePath());
                FileUtil.deleteFilesByDirectory(FileUtil.getVideoCachePath());
                new ImageLoader().clearCache();
                ExecutorHolder.getInstance().mainThread().execute(() -> {
                    // Only the image cache path's size is shown, here and in onAfterCreate alike.
                    setText(R.id.tv_caches, FileUtil.getCurrentAppCacheSize(FileUtil.getImageCachePath()));
                    showToast(R.string.clear_cache_success);
                });
            });
        }

        @Override
        public void onCancel(String source) {
        }
    };

    private final ConfirmDialog.ConfirmDialogListener logoutListener = new ConfirmDialog.ConfirmDialogListener() {
        @Override
        public void onConfirm(String source, String pager) {
            ServiceLocator.roomApi().logout(new RequestDataCallback<GeneralResultP>() {
                @Override
                public void dataCallback(GeneralResultP obj) {
                    // A failed logout leaves the user signed in and this screen open.
                    if (obj == null || !obj.isErrorNone()) {
                        showToast(obj == null ? "网络连接失败" : obj.getError_reason());
                        return;
                    }
                    // The stored user is cleared before the login screen opens, and then this
                    // screen finishes.
                    RuntimeData.getInstance().setUser(null);
                    ServiceLocator.serviceRegistry().openLoginAfterLogout();
                    finish();
                }
            });
        }

        @Override
        public void onCancel(String source) {
        }
    };

    public MySettingCytWidget(Context context) {
        super(context);
    }

    public MySettingCytWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySettingCytWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_my_setting_cyt);
    }

    @Override
    public void addViewAction() {
        // Each of these fourteen ids has a matching branch in clickListener.
        for (int id : new int[]{R.id.tv_account_setting, R.id.tv_privacy_setting, R.id.tv_notification_setting,
                R.id.tv_general_setting, R.id.tv_permission_setting, R.id.tv_fee_setting, R.id.tv_noble_setting,
                R.id.tv_blacklist, R.id.tv_teenagers, R.id.tv_feedback, R.id.tv_network_report, R.id.tv_about_me,
                R.id.cl_clear_cache, R.id.tv_logout}) {
            setViewOnClick(id, clickListener);
        }
    }

    @Override
    public void onAfterCreate() {
        setText(R.id.tv_caches, FileUtil.getCurrentAppCacheSize(FileUtil.getImageCachePath()));
    }
}
