/*
 * Edits one text field of a Family, either its name, its description or the reason for dissolving
 * it, chosen by the Family's update_type. onAfterCreate sets the title, input length limit and
 * starting text for the mode. A TextWatcher keeps a "used/limit" counter in step with the input.
 * Commit checks for empty input, then calls updateFamily or dissolveFamily on the presenter.
 * commitChanges either opens the user detail screen after a dissolve or returns the edited text as
 * the activity result.
 */
package com.draviria.family.update;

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

import com.app.activity.BaseWidget;
import com.app.listener.ViewClickListener;
import com.app.model.protocol.bean.Family;
import com.app.presenter.BasePresenter;
import com.app.presenter.ImageLoader;
import com.draviria.family.R;

public class UpdateFamilyWidget extends BaseWidget implements FamilyUpdateView {

	private FamilyUpdatePresenter presenter;
	private ImageLoader imagePresenter;
	private TextView lengthView,commitView;
	private EditText contentEdit;
	private Family family;

	public UpdateFamilyWidget(Context context) {
		super(context);
	}

	public UpdateFamilyWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UpdateFamilyWidget(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.widget_update_family);
		contentEdit = (EditText) findViewById(R.id.edt_content);
		lengthView = (TextView) findViewById(R.id.tv_length);
		commitView = (TextView) findViewById(R.id.tv_commit);
	}

	@Override
	protected void addViewAction() {
		setViewOnClick(R.id.tv_commit, clickListener);
		setViewOnClick(R.id.view_top_left, clickListener);
		contentEdit.addTextChangedListener(textWatcher);
	}

	@Override
	protected void onAfterCreate() {
		super.onAfterCreate();
		// Focus is cleared before any starting text is set.
		contentEdit.clearFocus();

		this.family = (Family) getParam();
		if (this.family == null) {
			finish();
			return;
		}

		setImageResource(R.id.iv_top_left, R.mipmap.icon_title_back);

		// getPresenter must already have created presenter before this line.
		this.presenter.setFamily(family);

		// The limit is 10 chars for a name and 50 for a description or dissolve reason.
		// afterTextChanged repeats the same 10 or 50 choice.
		int length = 50;
		if (TextUtils.equals("update_name", family.getUpdate_type())) {
			length = 10;
			lengthView.setText("0/"+length);
			contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
			setText(R.id.txt_top_center, "家族昵称");
			// The cursor is then moved to the end of the existing name.
			contentEdit.setText(TextUtils.isEmpty(family.getName()) ? "" : family.getName());
			contentEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			contentEdit.setSelection(contentEdit.length());
		} else if (TextUtils.equals("update_desc", family.getUpdate_type())) {
			lengthView.setText("0/"+length);
			contentEdit.setHint("写点什么吧～");
			setText(R.id.txt_top_center, "家族简介");
			contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
			contentEdit.setText(TextUtils.isEmpty(family.getDescriptions()) ? "" : family.getDescriptions());
			contentEdit.setSelection(contentEdit.length());
		}else if(TextUtils.equals("family_dissolve", family.getUpdate_type())){
			lengthView.setText("0/"+length);
			commitView.setText("提交");
			contentEdit.setHint("写点什么吧～");
			setText(R.id.txt_top_center, "解散家族");
			contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});

		}

		// The counter counts trimmed text while LengthFilter counts every char, so "  abc " in
		// name mode shows "3/10" but uses 6 of the 10 allowed chars.
		if(!TextUtils.isEmpty(contentEdit.getText())){
			lengthView.setText(String.format("%d/%d",contentEdit.getText().toString().trim().length(), length));
		}

	}

	private ViewClickListener clickListener = new ViewClickListener() {
		@Override
		public void onViewClick(View view) {
			if (view.getId() == R.id.view_top_left) {
				goBack();
			} else if (view.getId() == R.id.tv_commit) {
				String content = String.valueOf(contentEdit.getText());
				// Empty input is rejected for name and dissolve only; an empty description is
				// still sent.
				if (TextUtils.isEmpty(content)) {
					if (TextUtils.equals("update_name", family.getUpdate_type())) {
						showToast("请输入家族昵称");
						return;
					} else if (TextUtils.equals("family_dissolve", family.getUpdate_type())) {
						showToast("请填写解散原因");
						return;
					}
				}

				if (TextUtils.equals("update_name", family.getUpdate_type())) {
					// Only the field being edited is passed, and the other text arguments are "".
					presenter.updateFamily(family.getId(), "", content, "");
				} else if (TextUtils.equals("update_desc", family.getUpdate_type())) {
					presenter.updateFamily(family.getId(), "", "", content);
				} else if (TextUtils.equals("family_dissolve", family.getUpdate_type())) {
					presenter.dissolveFamily(family.getId(), content);
				}
			}
		}
	};




	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	public void goBack() {
		finish();
	}


	@Override
	public void commitChanges() {
		// After a dissolve the user detail screen opens with an empty id. Otherwise the edited
		// text becomes the result that UpdateFamilyInfoWidget reads under "str".
		if (TextUtils.equals("family_dissolve", family.getUpdate_type())) {
			presenter.getRouter().openUserDetail("");
		}else {
			mActivity.setResult(String.valueOf(contentEdit.getText()));
		}
	}

	/**
	 * Lazily creates the presenter and the image loader on the first call and reuses them
	 * afterwards.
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

	TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// The counter is rebuilt from the trimmed text after every edit, for example "ab " in
			// description mode shows "2/50".
			lengthView.setText(s.toString().trim().length() + "/" + (TextUtils.equals("update_name", family.getUpdate_type()) ? 10 : 50));
		}
	};
}
