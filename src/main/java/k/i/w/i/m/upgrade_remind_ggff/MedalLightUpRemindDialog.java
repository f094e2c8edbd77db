/*
 * Dialog telling the user a medal was lit: the shared dialog_popup layout with a single confirm
 * button, filled by show() with the medal's image, a title and the info's content. Subclasses keep
 * this layout and call show() with their own title.
 */
package k.i.w.i.m.upgrade_remind_ggff;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import c.y.t.assemble.R;

import com.app.model.protocol.bean.UpgradeInfo;
import com.app.presenter.ImageLoader;

/**
 * A medal the user has just lit: its picture, name and text.
 */
public class MedalLightUpRemindDialog extends Dialog {

    public MedalLightUpRemindDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_popup);
        TextView confirm = findViewById(R.id.tv_confirm);
        confirm.setText("我知道了");
        confirm.setOnClickListener(v -> dismiss());
        // Only the confirm button stays visible, and it just dismisses the dialog.
        findViewById(R.id.tv_cancel).setVisibility(View.GONE);
    }

    public void setData(UpgradeInfo info) {
        show(info, "恭喜点亮勋章「" + info.getName() + "」");
    }

    /**
     * Final so each subclass only chooses the title, while the image, its visibility and the
     * content text are always set here.
     */
    public final void show(UpgradeInfo info, String title) {
        ImageView image = findViewById(R.id.iv_image);
        image.setVisibility(View.VISIBLE);
        new ImageLoader().load(info.getImage_url(), image);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_content)).setText(info.getContent());
    }
}
