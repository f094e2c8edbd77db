/*
 * Edits three price settings held on the server. KEYS and ids are parallel arrays: KEYS[i] is the
 * server settings key and ids[i] is the EditText for it. onAfterCreate fills each field from the
 * current user's settings, and save reads the fields back in the same order. Saving sends all
 * three prices in one request, and only if none of them is blank.
 */
package c.y.t.m.mysetting.feesetting;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import app.api.ServiceLocator;

import c.y.t.assemble.R;

import com.app.activity.BaseWidget;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.bean.User;

import java.util.HashMap;
import java.util.Map;

import listener.BaseClickListener;

/**
 * My prices for a video call, a voice call (per minute) and a message, saved on the server.
 */
public class FeeSettingCytWidget extends BaseWidget {
    /**
     * The order must match ids, so adding a price means adding a key and a field at the same
     * index.
     */
    private static final String[] KEYS = {"video_price", "audio_price", "message_price"};
    private final int[] ids = {R.id.et_video_price, R.id.et_audio_price, R.id.et_message_price};

    public FeeSettingCytWidget(Context context) {
        super(context);
    }

    public FeeSettingCytWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeeSettingCytWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_fee_setting_cyt);
    }

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.tv_save, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                save();
            }
        });
    }

    @Override
    public void onAfterCreate() {
        ServiceLocator.roomApi().fetchCurrentUser(new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User obj) {
                if (obj == null || !obj.isErrorNone()) {
                    return;
                }
                for (int i = 0; i < KEYS.length; i++) {
                    // A key the server has not set leaves its field empty instead of showing
                    // "null".
                    String price = obj.getSettings().get(KEYS[i]);
                    ((EditText) findViewById(ids[i])).setText(price == null ? "" : price);
                }
            }
        });
    }

    private void save() {
        Map<String, String> params = new HashMap<>();
        // Fields are trimmed, so a price of only spaces counts as blank. The first blank field
        // stops the loop with a toast, and nothing is sent.
        for (int i = 0; i < KEYS.length; i++) {
            String price = ((EditText) findViewById(ids[i])).getText().toString().trim();
            if (TextUtils.isEmpty(price)) {
                showToast(R.string.input_price);
                return;
            }
            params.put(KEYS[i], price);
        }
        // The progress shown here is hidden first thing in the callback, on success and on failure
        // alike.
        showProgress();
        ServiceLocator.roomApi().submitSettings(params, new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP obj) {
                hideProgress();
                if (obj == null || !obj.isErrorNone()) {
                    showToast(obj == null ? "网络连接失败" : obj.getError_reason());
                } else {
                    showToast(R.string.save_success);
                }
            }
        });
    }
}
