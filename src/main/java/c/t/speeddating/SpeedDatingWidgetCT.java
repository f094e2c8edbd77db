/*
 * Runs the speed-dating waiting screen for an audio or video match. On creation it reads the speed
 * type from the widget parameter and plays an SVGA animation chosen by type and user sex. It then
 * either passes a cached SpeedDating object to SpeedDatingPresenter or asks the presenter to
 * request one, and the presenter answers through showSpeedDating or closePage. Leaving by the
 * close button, the back key or closePage posts the integer event 6 on the default EventBus. The
 * wait-in-background button posts a CustomBus with code 8 and the speed type.
 */
package c.t.speeddating;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.CustomBus;
import com.app.model.protocol.bean.SpeedDating;
import com.app.svga.SVGAImageView;
import com.app.util.MLog;
import com.app.util.StatusBarHelper;
import com.app.views.HtmlTextView;
import com.bravatro.kiwi.view.LoadingTextView;
import com.bravatro.kiwi.view.VerticalScrollTextView;

import dating.SpeedDatingPresenter;
import dating.SpeedDatingView;

import listener.BaseClickListener;

import org.greenrobot.eventbus.EventBus;

import com.app.presenter.ImageLoader;
import com.app.presenter.BasePresenter;
import com.app.controller.AppController;

import c.y.t.assemble.R;

import audio.AudioManager;

public class SpeedDatingWidgetCT extends BaseWidget implements SpeedDatingView {
    public ImageLoader dataHolder;
    public LoadingTextView loadingTitle;
    public VerticalScrollTextView callingScroller;
    public SpeedDatingPresenter presenter;
    public String speedType;
    public HtmlTextView subTitleView;
    public SVGAImageView svgaView;

    /**
     * Shared by both buttons, and the widget finishes after either branch. The exception is the
     * background button pressed while AudioManager reports busy, which returns early and keeps the
     * page open.
     */
    public BaseClickListener clickListener = new BaseClickListener() {
        @Override
        public void onNormalClick(View view) {
            if (view.getId() == R.id.view_top_left) {
                EventBus.getDefault().post(6);
                SpeedDatingWidgetCT.this.presenter.reportAction("close");
            } else if (view.getId() == R.id.tv_backend) {
                if (AudioManager.getInstance().isBusy()) {
                    return;
                }
                SpeedDatingWidgetCT.this.presenter.reportAction("wait");
                EventBus.getDefault().post(new CustomBus(8, SpeedDatingWidgetCT.this.speedType));
            }
            SpeedDatingWidgetCT.this.finish();
        }
    };

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.view_top_left, this.clickListener);
        setViewOnClick(R.id.tv_backend, this.clickListener);
    }

    public SpeedDatingWidgetCT(Context context) {
        super(context);
    }

    public SpeedDatingWidgetCT(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SpeedDatingWidgetCT(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public BasePresenter getPresenter() {
        if (this.presenter == null) {
            this.presenter = new SpeedDatingPresenter(this);
        }
        // Created together with the presenter on the first call and kept afterwards.
        if (this.dataHolder == null) {
            this.dataHolder = new ImageLoader(-1);
        }
        return this.presenter;
    }

    @Override
    public void closePage() {
        // Unlike the close button, this path posts event 6 and finishes without reporting an
        // action.
        EventBus.getDefault().post(6);
        finish();
    }

    @Override
    public void showSpeedDating(SpeedDating speedDating) {
        setText(R.id.tv_title_tip, speedDating.getTitle());
        if (!TextUtils.isEmpty(speedDating.getSub_title())) {
            this.subTitleView.setVisibility(View.VISIBLE);
            this.subTitleView.setHtmlText(speedDating.getSub_title());
        } else {
            this.subTitleView.setVisibility(View.GONE);
        }
        // The background button is only made visible here, when backend_wait is 1; otherwise the
        // layout's own visibility stands.
        if (speedDating.getBackend_wait() == 1) {
            setVisibility(R.id.tv_backend, true);
            setText(R.id.tv_backend, speedDating.getBackend_wait_tip());
        }
        this.loadingTitle.setVisibility(View.VISIBLE);
        this.loadingTitle.startLoading();
        // Scrolling starts only when the users list is non-empty, although the scrolled lines come
        // from getContents.
        if (speedDating.getUsers() != null && speedDating.getUsers().size() != 0) {
            this.callingScroller.setTextList(speedDating.getContents());
            this.callingScroller.resumeScrolling();
        }
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        this.speedType = getParamStr();
        // The cached object is looked up before the speed type is checked, so the lookup happens
        // even when the page then finishes.
        SpeedDating speedDating = (SpeedDating) AppController.getInstance().getTempData("speed_dating_obj", true);
        // Without a speed type nothing can be shown, so the page closes before any animation or
        // request starts.
        if (TextUtils.isEmpty(this.speedType)) {
            finish();
            return;
        }
        String speedTypeSvga = getSpeedTypeSvga();
        MLog.i("morgan", "onAfterCreate svgaUrl:" + speedTypeSvga);
        this.svgaView.playSvga(speedTypeSvga);
        // The presenter gets the type first, so both the cached and the requested path use it.
        this.presenter.setSpeedType(this.speedType);
        if (speedDating != null) {
            this.presenter.handleSpeedDating(speedDating);
        } else {
            this.presenter.requestSpeedDating();
        }
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_speed_dating);
        ImageView imageView = (ImageView) findViewById(R.id.iv_bg);
        this.svgaView = (SVGAImageView) findViewById(R.id.svga_speed_dating);
        this.callingScroller = (VerticalScrollTextView) findViewById(R.id.tv_someone_calling);
        // tv_title_tip serves as the LoadingTextView and is also the view whose text
        // showSpeedDating sets.
        this.loadingTitle = (LoadingTextView) findViewById(R.id.tv_title_tip);
        this.subTitleView = (HtmlTextView) findViewById(R.id.tv_sub_title_tip);
        StatusBarHelper.fullScreen(this.mActivity);
    }

    /**
     * Maps type and sex to an asset: a user whose sex is not 1 gets the "_man" file and sex 1 gets
     * "_women". For example, "video" with sex 1 gives speed_dating_video_women.svga. Any type
     * other than "audio" or "video" yields null.
     */
    private String getSpeedTypeSvga() {
        if (TextUtils.equals(this.speedType, "audio")) {
            if (isFemaleUser()) {
                return "speed_dating_audio_man.svga";
            }
            return "speed_dating_audio_women.svga";
        } else if (!TextUtils.equals(this.speedType, "video")) {
            return null;
        } else {
            if (isFemaleUser()) {
                return "speed_dating_video_man.svga";
            }
            return "speed_dating_video_women.svga";
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover a destroy that happens before onCreateContent assigned these
        // views.
        SVGAImageView svgaImageView = this.svgaView;
        if (svgaImageView != null) {
            svgaImageView.stopAnimation();
        }
        VerticalScrollTextView verticalScrollTextView = this.callingScroller;
        if (verticalScrollTextView != null) {
            verticalScrollTextView.stopScrolling();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // 4 is KeyEvent.KEYCODE_BACK; back posts event 6 and reports "close" like the close
        // button, then leaves the key to the superclass.
        if (keyCode == 4) {
            EventBus.getDefault().post(6);
            this.presenter.reportAction("close");
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    public final boolean isFemaleUser() {
        // Any sex value other than 1, including 0, returns true.
        return this.presenter.getCurrentUser().getSex() != 1;
    }
}
