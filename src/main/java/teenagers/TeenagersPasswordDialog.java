package teenagers;

import android.app.Dialog;
import android.widget.TextView;

import app.api.ServiceLocator;

import c.y.t.assemble.R;

import com.app.activity.CoreActivity;

/**
 * The teen-mode prompt, shown while the user has set no teen-mode password: it tells what teen
 * mode does and leads to turning it on.
 */
public class TeenagersPasswordDialog extends Dialog {
    public final String action;

    public TeenagersPasswordDialog(CoreActivity activity, String action) {
        super(activity);
        this.action = action;
        setContentView(R.layout.dialog_popup);
        ((TextView) findViewById(R.id.tv_title)).setText("青少年模式");
        ((TextView) findViewById(R.id.tv_content)).setText("为呵护未成年人健康成长，我们推出了青少年模式。开启后将限制使用时段和部分功能。");
        TextView confirm = findViewById(R.id.tv_confirm);
        confirm.setText("进入青少年模式");
        confirm.setOnClickListener(v -> {
            dismiss();
            ServiceLocator.serviceRegistry().openTeenagersStatus();
        });
        TextView cancel = findViewById(R.id.tv_cancel);
        cancel.setText("我知道了");
        cancel.setOnClickListener(v -> dismiss());
    }
}
