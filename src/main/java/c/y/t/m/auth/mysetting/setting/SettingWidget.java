/*
 * Builds the settings screen. One click listener sends taps, by view id, to the navigator (About
 * Us, account write-off), the presenter (version tap), a router URL or the clear-cache confirm
 * dialog. Confirming the dialog shows a progress indicator, deletes cache folders on the disk-IO
 * executor, then posts back to the main thread to reset the size label, hide progress and toast.
 * onAfterCreate fills in the image cache size and the write-off status from the presenter's user.
 */
package c.y.t.m.auth.mysetting.setting;

import setting.SettingPresenter;
import setting.SettingView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import c.y.t.m.auth.mysetting.R;

import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.dialog.ConfirmDialog;
import com.app.util.FileUtil;

import executor.ExecutorHolder;

import java.io.File;

import listener.BaseClickListener;

import com.app.presenter.ImageLoader;
import core.MineDynamicContract;

/**
 * @Action: 设置
 */
public class SettingWidget extends BaseWidget implements SettingView{
    private SettingPresenter presenter;
    private ConstraintLayout writeOffLayout;//注销入口
    private AnsenTextView writeOffText;//注销相关文案
    private ConstraintLayout aboutUsLayout;//关于我们
    private ConstraintLayout clearCacheLayout;//清除缓存
    private TextView versionView,cacheSizeView;

    /**
     * This listener is shared by every clickable entry, so a new entry needs both a branch here
     * and a registration in addViewAction.
     */
    private BaseClickListener clickListener = new BaseClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (v.getId() == R.id.cl_about_us){//关于我们
                presenter.getNavigator().openAboutUs();
            }else if (v.getId() == R.id.cl_clear_cache){//缓存
                showClearCacheDialog();
            }else if (v.getId() == R.id.cl_write_off){//注销账号
                presenter.getNavigator().openWriteOff(2);
            }else if (v.getId()== R.id.tv_app_version){
               presenter.onVersionClick();
            }else if (v.getId() == R.id.tv_write_off || v.getId() == R.id.rl_write_off){
                presenter.getAppController().getRouter().openUrl("url://m/users/cancel",true);
            }
        }
    };

    @Override
    public void addViewAction() {
        super.addViewAction();
        writeOffLayout.setOnClickListener(clickListener);
        aboutUsLayout.setOnClickListener(clickListener);
        clearCacheLayout.setOnClickListener(clickListener);
        versionView.setOnClickListener(clickListener);
        // rl_write_off is bound by id through the base class instead of through a field. A tap on
        // it opens the account-cancel URL.
        setViewOnClick(R.id.rl_write_off,clickListener);
    }

    public SettingWidget(Context context) {
        super(context);
    }

    public SettingWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     *清除缓存
     * */
    private void showClearCacheDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), getString(R.string.confirm_clear_cache), "clear_cache", cacheDialogListener);
        confirmDialog.show();
    }

    /**
     * onConfirm runs on the UI thread, so the file deletion is handed to the disk-IO executor and
     * does not block it.
     */
    private ConfirmDialog.ConfirmDialogListener cacheDialogListener = new ConfirmDialog.ConfirmDialogListener() {
        @Override
        public void onConfirm(String source, String pager) {
            showProgress(R.string.clear_cache,false);
            ExecutorHolder.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    // The image cache is cleared before and outside the try. The try covers the
                    // svgahttp and http folders under both cache roots, then the video cache. An
                    // exception inside it skips the remaining deletions there, but the ImageLoader
                    // clear and the UI update still run.
                    FileUtil.clearCacheByPath(FileUtil.getImageCachePath());
                    try {
                        File file1 = new File(FileUtil.getPakageCachePath(), "svgahttp");
                        File file2 = new File(FileUtil.getPakageCachePath(), "http");
                        FileUtil.deleteFilesByDirectory(file1.getAbsolutePath());
                        FileUtil.deleteFilesByDirectory(file2.getAbsolutePath());

                        File file3 = new File(FileUtil.getCachePath(), "svgahttp");
                        File file4 = new File(FileUtil.getCachePath(), "http");
                        FileUtil.deleteFilesByDirectory(file3.getAbsolutePath());
                        FileUtil.deleteFilesByDirectory(file4.getAbsolutePath());
                        FileUtil.deleteFilesByDirectory(FileUtil.getVideoCachePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ImageLoader imageLoader = new ImageLoader();
                    imageLoader.clearCache();
                    // Views may only be touched on the main thread, so the label reset, hiding the
                    // progress and the toast are posted there.
                    ExecutorHolder.getInstance().mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            // The size label is set straight to "0" instead of being measured
                            // again.
                            setText(R.id.tv_caches, "0");
                            hideProgress();
                            showToast(R.string.clear_cache_success);
                        }
                    });
                }
            });
        }

        @Override
        public void onCancel(String source) {

        }
    };

    @Override
    public MineDynamicContract getPresenter() {
        if (presenter == null) {
            presenter = new SettingPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // Only the image cache path is measured here, even though clearing also removes the http,
        // svgahttp and video folders.
        cacheSizeView.setText(FileUtil.getCurrentAppCacheSize(FileUtil.getImageCachePath()));
        // The write-off text view may be missing from the layout, so it is null-checked; both
        // calls below depend on presenter already existing.
        if (writeOffText !=null){
            writeOffText.setSelected(presenter.getUser().getStatus() == 5);
            // TextUtils.isEmpty treats null and "" the same, so the layout's default text stays
            // unless the user carries a non-empty status text.
            if (!TextUtils.isEmpty(presenter.getUser().getStatus_text())){
                writeOffText.setText(presenter.getUser().getStatus_text());
            }
        }
    }


    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_setting);
        writeOffLayout = findViewById(R.id.cl_write_off);
        aboutUsLayout = findViewById(R.id.cl_about_us);
        clearCacheLayout = findViewById(R.id.cl_clear_cache);
        versionView = findViewById(R.id.tv_app_version);
        cacheSizeView = findViewById(R.id.tv_caches);
        writeOffText = findViewById(R.id.tv_write_off);
    }
}
