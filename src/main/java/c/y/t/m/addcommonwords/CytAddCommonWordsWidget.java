/*
 * Takes the phrase from the text box and rejects a blank one with a prompt. Otherwise it sends the
 * phrase to the server while a progress indicator shows. The server's reason text is shown, and
 * the screen closes only when the reply reports success.
 */
package c.y.t.m.addcommonwords;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import app.api.ServiceLocator;

import c.y.t.assemble.R;

import com.app.activity.BaseWidget;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.FastWordListP;

/**
 * Adds a quick phrase: the text typed is saved with the title bar's save; back leaves without it.
 */
public class CytAddCommonWordsWidget extends BaseWidget {
    public EditText editText;

    public CytAddCommonWordsWidget(Context context) {
        super(context);
    }

    public CytAddCommonWordsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CytAddCommonWordsWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_cyt_commonword_add);
        editText = findViewById(R.id.et_content);
    }

    public void saveCommonWords() {
        // Trimming makes whitespace-only input count as empty, and " hi " is sent as "hi".
        String word = editText.getText().toString().trim();
        if (word.isEmpty()) {
            showToast(R.string.input_commonwords);
            return;
        }
        showProgress();
        ServiceLocator.roomApi().saveFastWords(new FastWordListP(), word, new RequestDataCallback<FastWordListP>() {
            @Override
            public void dataCallback(FastWordListP p) {
                hideProgress();
                // On a null reply the progress is already hidden and the screen stays open with no
                // message.
                if (p == null) {
                    return;
                }
                // The reason text is shown for both outcomes, so a failure gets feedback and the
                // screen stays open.
                showToast(p.getError_reason());
                if (p.isSuccess()) {
                    finish();
                }
            }
        });
    }

    public void exitOnBack() {
        finish();
    }
}
