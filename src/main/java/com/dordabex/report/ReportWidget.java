/*
 * Builds the report form: a reason radio group, an explanation field, a phone field, a block-user
 * switch and a grid of evidence images. ReportPresenter holds the form state; the widget pushes
 * the chosen reason, phone and explanation into it and reads its image list. Picked images arrive
 * from PictureSelectUtil through onActivityResult, and each change refreshes the grid and the
 * count text. getPresenter must have run before onAfterCreate, since it is the only place the
 * presenter is created.
 */
package com.dordabex.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseWidget;
import com.app.model.form.UserForm;
import com.app.presenter.BasePresenter;
import com.app.util.PictureSelectUtil;
import com.app.views.HtmlTextView;
import com.kyleduo.switchbutton.SwitchButton;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class ReportWidget extends BaseWidget implements View.OnClickListener, ReportImageCallback {

    protected ReportPresenter presenter;
    protected ReportImageAdapter imageAdapter;
    protected RadioGroup reasonGroup;
    protected EditText explainInput;
    protected TextView imageNumberText;
    protected RecyclerView imageList;
    protected SwitchButton blackSwitch;
    protected TextView explainText;
    protected TextView phoneText;
    private HtmlTextView imageHint;

    public ReportWidget(Context context) {
        super(context);
    }

    public ReportWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReportWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.report_widget);
        reasonGroup = (RadioGroup) findViewById(R.id.rg_report_reason);
        explainInput = (EditText) findViewById(R.id.et_explain);
        imageNumberText = (TextView) findViewById(R.id.tv_report_image_number);
        blackSwitch = (SwitchButton) findViewById(R.id.sb_meanwhile_pull_black);
        // Starts switched on without firing a change event, so blocking is the default choice.
        blackSwitch.setCheckedNoEvent(true);
        imageHint = (HtmlTextView) findViewById(R.id.htv_img);
        // HTML markup colours the required-field marker in the image heading.
        imageHint.setHtmlText("举报图片(<font color='#FF592E'>*必填</font>)");
        explainText = (TextView) findViewById(R.id.tv_report_explain);
        phoneText = (TextView) findViewById(R.id.et_phone);
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // The caller's parameter must be a UserForm; without one the screen closes and nothing
        // else is set up.
        UserForm form = (UserForm) getParam();
        if (null == form) {
            finish();
            return;
        }
        presenter.setUserForm(form);
        // Shows 0 out of the presenter's maximum before any image is picked.
        setReportImageNumber(0);
        imageList = (RecyclerView) findViewById(R.id.recyclerview);
        // Four columns, scrolling vertically.
        imageList.setLayoutManager(new GridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false));
        // Built with the presenter and kept in imageAdapter for later refreshes.
        imageList.setAdapter(imageAdapter = new ReportImageAdapter(getContext(), presenter));

        // Reports opened from a family context hide the block-user row; TextUtils.equals also
        // accepts a null from value.
        if (TextUtils.equals(form.getFrom(), "report_family")) {
            setVisibility(R.id.rl_black, GONE);
        }
    }

    /**
     * 举报理由切换
     */
    private RadioGroup.OnCheckedChangeListener reasonChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup arg0, int value) {
            // Maps each reason button id to the type code sent to the presenter: for example, the
            // advertisement button sets "1" and the under-age button sets "5". An id not listed
            // leaves the previous type in place.
            if (value == R.id.rb_dissemination_pornography_violence) {
                presenter.setReportType("4");
            } else if (value == R.id.rb_advertisement) {
                presenter.setReportType("1");
            } else if (value == R.id.rb_cheat) {
                presenter.setReportType("2");
            } else if (value == R.id.rb_other_report_type) {
                presenter.setReportType("3");
            } else if (value == R.id.rb_nonage) {
                presenter.setReportType("5");
            }
        }
    };

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.tv_report, this);
        reasonGroup.setOnCheckedChangeListener(reasonChangeListener);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        // Only the report button submits; other ids are ignored.
        if (i == R.id.tv_report) {
            submit();

        }
    }

    /**
     * 提交举报
     */
    public void submit() {
        String input = explainInput.getText().toString().trim();//说明
        String phone = phoneText.getText().toString().trim();//手机号
        // The phone number goes to the presenter separately. The trimmed explanation and the block
        // choice, 1 when the switch is on and 0 when off, travel with the report call.
        presenter.setPhone(phone);
        presenter.report(input, blackSwitch.isChecked() ? 1 : 0);
    }

    @Override
    public void onImageClick(int position) {
        // The slot after the last image opens the picker: with 2 images, position 2 opens the
        // picker, while positions 0 and 1 preview those images.
        if (position == presenter.getImages().size()) {
            showSelectImageDialog();
        } else {
            PictureSelectUtil.preview(position, presenter.getImages());
        }
    }

    @Override
    public void onImageRemoved(int position) {
        // Once the last image is gone, the report button is deselected.
        if (presenter.getImages().isEmpty()) {
            findViewById(R.id.tv_report).setSelected(false);
        }
    }

    @Override
    public void onImageDataChanged(boolean isRead) {
        // The adapter only exists after onAfterCreate, so earlier calls just update the counter.
        if (null != imageAdapter) {
            imageAdapter.refresh();
        }
        setReportImageNumber(presenter.getImages().size());
    }

    @Override
    public void onFinishRequested() {
        // new Handler() binds to the calling thread's looper, and mActivity.setResult runs on it
        // 200 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mActivity.setResult();
            }
        }, 200L);//延迟200毫秒执行
    }

    private void showSelectImageDialog() {
        // Asks only for the remaining capacity: with a maximum of 4 and 1 image already picked,
        // the picker allows 3 more.
        PictureSelectUtil.selectImage(presenter.getMaxImageCount() - presenter.getImages().size(), true, false);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancel, returns before the image list or
        // counter is touched.
        switch (resultCode) {
            case Activity.RESULT_OK:
                break;
            default:
                return;
        }
        // Only the picker's request appends picked media. Every OK result still refreshes the grid and
        // counter.
        if (requestCode == PictureSelectUtil.CHOOSE_REQUEST) {
            List<LocalMedia> list = PictureSelectUtil.getSelectResult(data);
            for (LocalMedia media : list) {
                // Picked media are appended rather than replacing earlier picks.
                presenter.getImages().add(media);
            }
            presenter.updateImages(4);
        }
        // Refreshes the grid and sets the counter to the new list size.
        onImageDataChanged(presenter.getImages().isEmpty());
    }


    public void setReportImageNumber(int number) {
        // Displays the count against the maximum; for example, 2 picked with a maximum of 4 shows
        // "2/4".
        imageNumberText.setText(number + "/" + presenter.getMaxImageCount());
    }

    @Override
    public BasePresenter getPresenter() {
        // Created lazily once; later calls return the same presenter, which onAfterCreate and the
        // listeners rely on.
        if (null == presenter) {
            presenter = new ReportPresenter(this);
        }
        return presenter;
    }

}
