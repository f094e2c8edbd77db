/*
 * A screen for editing a free-text monologue that hands its text back to the hosting activity when
 * the user presses back. onCreateContent inflates the layout and binds the edit field and counter,
 * which the other callbacks then use. onAfterCreate pre-fills the field from the widget's string
 * parameter. The text watcher keeps the character counter current after every edit. On back,
 * submitText trims the text, strips CR and LF characters and passes it to the activity's
 * setResult, and the key is consumed.
 */
package c.y.t.m.auth.subinfo.monologue;

import monologuemvp.MonologuePresenter;
import monologuemvp.MonologueView;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import c.y.t.m.auth.editinfo.R;

import com.app.activity.BaseWidget;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import core.MineDynamicContract;

public class CytMonologueWidget extends BaseWidget implements MonologueView {
    public EditText                editText;
    public TextView                countView;
    public MonologuePresenter      presenter;

    public CytMonologueWidget(Context context) {
        super(context);
    }

    public CytMonologueWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CytMonologueWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public MineDynamicContract getPresenter() {
        // The presenter is built lazily on the first call, and every later call returns that same
        // instance.
        if (presenter == null)
            presenter = new MonologuePresenter(this);
        return presenter;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        String content = getParamStr();
        // A null or empty parameter leaves the field and counter as the layout defines them.
        if (!TextUtils.isEmpty(content)) {
            editText.setText(content);
            // Moves the cursor to the end of the pre-filled text, so "hello" puts it at index 5.
            editText.setSelection(editText.getText().toString().length());
            countView.setText(getString(R.string.monologue_count, content.length()));
        }
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_monologue_cyt);
        editText = (EditText) findViewById(R.id.et_monologue);
        countView = (TextView) findViewById(R.id.tv_count);
    }

    @Override
    public void addViewAction() {
        editText.addTextChangedListener(textWatcher);
    }

    public void submitText(){
        // Trimming happens before line breaks are stripped, so "  a\nb  " becomes "a\nb" and then
        // "ab", and inner spaces survive.
        String text = editText.getText().toString().trim();
        if (!TextUtils.isEmpty(text)){
            text  = removeLineBreaks(text);
        }
        // An empty string is still delivered as the result, because the strip step is skipped only
        // when the text is empty.
        mActivity.setResult(text);
    }



    public String  removeLineBreaks(String  source){

        // Null input yields an empty string, not null.
        if (source == null) {
            return "";
        }

        // Each CR and each LF is removed on its own, so a "\r\n" pair drops both characters.
        Matcher m = Pattern.compile(LINEBREAK.toString()).matcher(source);

        return m.replaceAll("");
    }

    private static final Pattern LINEBREAK = Pattern.compile("\r|\n");




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true stops the default back handling, so leaving the screen depends on what
        // setResult does with the submitted text.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            submitText();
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
            // Also fires for the setText in onAfterCreate, so the counter is set again right after
            // the pre-fill.
            countView.setText( getString(R.string.monologue_count, s.length() + ""));
        }
    };

}
