/*
 * Edits one server-side setting, the video price. onAfterCreate reads it from the current user's
 * settings into priceInput, and the save button sends the trimmed text back through
 * submitSettings. The same VIDEO_PRICE key is used both to read and to write.
 */
package c.y.t.m.goddesssetting;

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
 * A video goddess's settings (CytGoddessSettingActivity): her price of a video call, saved on the
 * server.
 */
public class GoddessSettingCytWidget extends BaseWidget {
    public static final String VIDEO_PRICE = "video_price";

    public EditText priceInput;

    public GoddessSettingCytWidget(Context context) {
        super(context);
    }

    public GoddessSettingCytWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoddessSettingCytWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_goddess_setting_cyt);
        priceInput = findViewById(R.id.et_video_price);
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
                // A failed load shows nothing and leaves the field empty, so the user can still
                // type and save a price.
                if (obj != null && obj.isErrorNone()) {
                    String price = obj.getSettings().get(VIDEO_PRICE);
                    // A user without the key gets an empty field rather than the text "null".
                    priceInput.setText(price == null ? "" : price);
                }
            }
        });
    }

    public void save() {
        String price = priceInput.getText().toString().trim();
        // Only emptiness is checked; the trimmed text goes to the server as typed, e.g. " 30 "
        // becomes "30".
        if (TextUtils.isEmpty(price)) {
            showToast(R.string.goddess_input_price);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(VIDEO_PRICE, price);
        // Progress stays shown until the reply, which hides it before any toast.
        showProgress();
        ServiceLocator.roomApi().submitSettings(params, new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP obj) {
                hideProgress();
                // There are three outcomes: no reply gives a fixed text, success the saved
                // message, a refusal the server's reason; the screen stays open in each.
                showToast(obj == null ? "网络连接失败" : obj.isErrorNone() ? getString(R.string.goddess_price_saved) : obj.getError_reason());
            }
        });
    }
}
