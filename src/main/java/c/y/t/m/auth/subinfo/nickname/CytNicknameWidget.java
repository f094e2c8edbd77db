/*
 * A screen for editing a nickname or a remark name, with two ways out. The widget parameter is
 * either a plain string or a UserOptionP. The option object supplies the starting text, the title,
 * the hint and a maximum input length. When only a string is given, a stored one-time flag decides
 * whether the commit button appears. The commit button checks that the text is not blank and asks
 * the presenter to update the nickname, and onNicknameUpdated then closes with setResult after 200
 * ms. Back and the top-left icon instead go through submitNickname, which returns the typed text
 * or a fallback without calling the presenter.
 */
package c.y.t.m.auth.subinfo.nickname;

import nicknamemvp.NicknamePresenter;
import nicknamemvp.NicknameView;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import c.y.t.m.auth.editinfo.R;

import com.app.activity.BaseWidget;
import com.app.model.protocol.UserOptionP;

import listener.BaseClickListener;

import core.MineDynamicContract;

public class CytNicknameWidget extends BaseWidget implements NicknameView {

    public EditText editText;
    public TextView countView;
    public NicknamePresenter presenter;
    public String nickname;
    public UserOptionP userOption;

    public CytNicknameWidget(Context context) {
        super(context);
    }

    public CytNicknameWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CytNicknameWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addViewAction() {
        // Both the commit button and the top-left icon share clickListener, which tells them apart
        // by view id.
        setViewOnClick(R.id.tv_commit, clickListener);
        setViewOnClick(R.id.view_top_left, clickListener);
        editText.addTextChangedListener(textWatcher);
    }

    @Override
    public void onNicknameUpdated() {
        // setResult with no argument runs 200 ms after the presenter reports success.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mActivity.setResult();
            }
        }, 200);
    }

    @Override
    public MineDynamicContract getPresenter() {
        if (presenter == null)
            presenter = new NicknamePresenter(this);
        return presenter;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        setImageResource(R.id.iv_top_left, R.mipmap.icon_title_back);
        setText(R.id.txt_top_center, "昵称");
        // If the parameter is not a UserOptionP, the cast throws and is caught, so userOption
        // stays null and nickname keeps the string value.
        try {
            nickname = getParamStr();
            userOption = (UserOptionP) getParam();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (userOption != null) {
            // Nickname from the option object overrides the string parameter.
            nickname = userOption.getNickname();
            // The "edit_remark" action only changes the title and hint wording; with limits 2 and
            // 10 the hint reads "…2-10个字符".
            if (TextUtils.equals(userOption.getAction(), "edit_remark")) {//设置备注名
                setText(R.id.txt_top_center, "设置备注名");
                editText.setHint(String.format("备注名长度为%d-%d个字符", userOption.getNickname_min_limit(), userOption.getNickname_max_limit()));
            } else {
                editText.setHint(String.format("昵称长度为%d-%d个字符", userOption.getNickname_min_limit(), userOption.getNickname_max_limit()));
            }
            editText.setText(nickname);

            //限制输入字数
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(userOption.getNickname_max_limit())});

            editText.setSelection(editText.getText().toString().length());
            countView.setText(getString(R.string.nickname_count, nickname.length()));
        } else if (!TextUtils.isEmpty(nickname)) {
            // The flag only counts when it reads exactly "true". It is then cleared by storing
            // null, so the commit button is shown once per time the flag is set.
            if (TextUtils.equals("true", presenter.getStorage().getStringSetting("edit_nickname_show_commit_btn", true))) {
                presenter.getStorage().putString("edit_nickname_show_commit_btn", null);
                setVisibility(R.id.tv_commit, View.VISIBLE);
            }
            editText.setText(nickname);
            editText.setSelection(editText.getText().toString().length());
            countView.setText(getString(R.string.nickname_count, nickname.length()));
        }
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_nick_name_cyt);
        editText = (EditText) findViewById(R.id.et_nickname);
        countView = (TextView) findViewById(R.id.tv_count);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            submitNickname();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            countView.setText( getString(R.string.nickname_count, s.length() + ""));

        }
    };

    public BaseClickListener clickListener = new BaseClickListener() {
        @Override
        public void onNormalClick(View view) {
            // The top-left icon behaves exactly like the back key.
            if (view.getId() == R.id.view_top_left) {
                submitNickname();
            } else if (view.getId() == R.id.tv_commit) {
                Editable nicknameText = editText.getText();
                String nick = nicknameText.toString().trim();
                // Blank input after trimming shows a toast and never reaches the presenter.
                if (TextUtils.isEmpty(nick)) {
                    showToast("昵称不能为空");
                } else
                    presenter.updateNickname(nick);
            }
        }
    };

    /**
     * 点击返回键或者 左上角图标时
     */
    public void submitNickname() {
        Editable nicknameText = editText.getText();
        if (TextUtils.isEmpty(nicknameText.toString().trim())) {
            // In remark mode a blank field is returned as an empty string.
            if (userOption != null && userOption.isRemark()){
                mActivity.setResult("");
            }else {
                // Otherwise a blank nickname is rejected: a toast is scheduled and the starting
                // nickname is returned instead, which is null if no parameter was read.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showToast("昵称不能为空");
                    }
                }, 200);
                mActivity.setResult(nickname);
            }
        } else {
            // The result is the trimmed text, so surrounding spaces are never returned.
            mActivity.setResult(nicknameText.toString().trim());
        }
    }
}
