/*
 * Dialog for entering a city broadcast message. It inflates its layout, stretches the window to
 * full width at content height, and centres it. It can be cancelled by the back key or an outside
 * tap, and it checks the input when the send view is tapped.
 */
package cn.a.city.broadcast;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.api.ServiceLocator;

import cn.a.city.person.R;

import com.app.dialog.BaseDialog;

public class CityBroadcastDialog extends BaseDialog {

    public EditText broadcastInput;
    public View sendView;


    public CityBroadcastDialog(Context context) {
        // The one-argument constructor applies the bottom_dialog style from the shared resources.
        this(context, com.bravatro.kiwi.R.style.bottom_dialog);
    }

    public CityBroadcastDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_a_city_broadcast);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = LinearLayout.LayoutParams.MATCH_PARENT;
        p.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        p.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(p);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        broadcastInput = findViewById(R.id.et_broad_cast);
        sendView = findViewById(R.id.tv_broad_cast);
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input keeps the dialog open with a prompt toast. Any non-empty text, even
                // only spaces, shows a success toast and closes the dialog.
                if (TextUtils.isEmpty(broadcastInput.getText().toString())) {
                    ServiceLocator.serviceRegistry().showToast("请输入广播内容");
                    return;
                } else {
                    ServiceLocator.serviceRegistry().showToast("发送成功");
                    dismiss();
                }
            }
        });

    }


}
