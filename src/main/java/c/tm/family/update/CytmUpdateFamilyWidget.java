/*
 * A single text-edit screen serves three jobs, chosen by the passed Family's update type: renaming
 * (10 characters), editing the description (50), or giving a reason to dissolve the family (50).
 * onAfterCreate sets the title, hint, input filter and prefilled text for that type, and the text
 * watcher keeps the length counter in step. Commit sends the text through submitFamily for the
 * first two jobs or through leaveFamily for dissolving. When the presenter reports the change,
 * onFamilyChanged either goes back through the router or returns the edited text as the activity
 * result.
 */
package c.tm.family.update;

import app.family.FamilyPresenter;
import app.family.FamilyView;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import c.tm.family.R;

import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.Family;

import listener.BaseClickListener;

import com.app.presenter.ImageLoader;
import core.MineDynamicContract;

public class CytmUpdateFamilyWidget extends BaseWidget implements FamilyView {

    public FamilyPresenter presenter;
    public EditText contentEdit;
    public TextView lengthView;
    public TextView commitView;
    public ImageLoader imageLoader;
    public Family family;

    public CytmUpdateFamilyWidget(Context context) {
        super(context);
    }

    public CytmUpdateFamilyWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CytmUpdateFamilyWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.tv_commit, clickListener);
        setViewOnClick(R.id.view_top_left, clickListener);
        contentEdit.addTextChangedListener(textWatcher);
    }

    @Override
    public MineDynamicContract getPresenter() {
        // presenter and imageLoader are only created here, and onAfterCreate calls presenter
        // without a null check, so this must run first.
        if (presenter == null) {
            presenter = new FamilyPresenter(this);
        }
        if (imageLoader == null) {
            imageLoader = new ImageLoader(-1);
        }
        return presenter;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        contentEdit.clearFocus();
        family = (Family) getParam();
        // Without a Family parameter there is nothing to edit, so the screen closes before
        // touching the presenter.
        if (family == null) {
            finish();
            return;
        }
        setImageResource(R.id.iv_top_left, R.mipmap.icon_title_back);

        presenter.setFamily2(family);
        // The LengthFilter caps the raw character count, spaces included, while the counter text
        // starts at zero against the same limit.
        if (TextUtils.equals("update_name", family.getUpdate_type())) {
            lengthView.setText("0/" + 10);
            contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            setText(R.id.txt_top_center, "家族昵称");
            contentEdit.setText(!TextUtils.isEmpty(family.getName()) ? family.getName() : "");
            contentEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            contentEdit.setSelection(contentEdit.length());
        } else if (TextUtils.equals("update_desc", family.getUpdate_type())) {
            lengthView.setText("0/" + 50);
            contentEdit.setHint("写点什么吧～");
            setText(R.id.txt_top_center, "家族简介");
            contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
            contentEdit.setText(!TextUtils.isEmpty(family.getDescriptions()) ? family.getDescriptions() : "");
            contentEdit.setSelection(contentEdit.length());
        } else if (TextUtils.equals("family_dissolve", family.getUpdate_type())) {
            lengthView.setText("0/" + 50);
            commitView.setText("提交");
            contentEdit.setHint("写点什么吧～");
            setText(R.id.txt_top_center, "解散家族");
            contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        }
        // When the field is prefilled, the counter shows the trimmed length against the type's
        // limit: a name "Tiger" shows "5/10", and a 12-character description shows "12/50".
        if (!TextUtils.isEmpty(contentEdit.getText())) {
            lengthView.setText(String.format("%d/%d", contentEdit.getText().toString().trim().length(), TextUtils.equals("update_name", family.getUpdate_type()) ? 10 : 50));
        }
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_cytm_update_family);
        contentEdit = findViewById(R.id.edt_content);
        lengthView = findViewById(R.id.tv_length);
        commitView = findViewById(R.id.tv_commit);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The limit is 10 only for renaming and 50 otherwise. The count is trimmed while the
            // filter counts every character, so "ab  " shows 2/10 with four characters used.
            // family is read here; onAfterCreate assigns it before it fills the field.
            int limit = 50;
            if (TextUtils.equals("update_name", family.getUpdate_type())) {
                limit = 10;
            }
            lengthView.setText(s.toString().trim().length() + "/" + limit);
        }
    };

    public BaseClickListener clickListener = new BaseClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (v.getId() == R.id.view_top_left) {
                close();
            } else if (v.getId() == R.id.tv_commit) {
                String content = String.valueOf(contentEdit.getText());
                // Only a fully empty field is refused, and only for a name or a dissolve reason;
                // spaces alone pass because the text is not trimmed, and an empty description is
                // submitted as empty.
                if (TextUtils.isEmpty(content)) {
                    if (TextUtils.equals("update_name", family.getUpdate_type())) {
                        showToast("请输入家族昵称");
                        return;
                    } else if (TextUtils.equals("family_dissolve", family.getUpdate_type())) {
                        showToast("请填写解散原因");
                        return;
                    }
                }
                // The name goes in the third argument and the description in the fourth, with the
                // others empty; the content is sent untrimmed.
                if (TextUtils.equals("update_name", family.getUpdate_type())) {
                    presenter.submitFamily(family.getId(), "", content, "");
                } else if (TextUtils.equals("update_desc", family.getUpdate_type())) {
                    presenter.submitFamily(family.getId(), "", "", content);
                } else if (TextUtils.equals("family_dissolve", family.getUpdate_type())) {
                    presenter.leaveFamily(family.getId(), content);
                }
            }
        }
    };

    public void close() {
        finish();
    }

    @Override
    public void onFamilyChanged() {
        // After a dissolve the router goes back; otherwise the edited text is handed back through
        // setResult to the screen that opened this one.
        if (TextUtils.equals("family_dissolve", family.getUpdate_type())) {
            presenter.getRouter().goBack("");
        } else {
            mActivity.setResult(String.valueOf(contentEdit.getText()));
        }
    }
}
