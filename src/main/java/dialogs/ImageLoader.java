/*
 * Shows a family in the shared popup layout: its avatar, name and description, a confirm
 * relabelled to enter the family, and a cancel. Confirm dismisses first, then asks the service
 * registry to open the family's detail page by its id.
 */
package dialogs;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.ServiceLocator;

import c.y.t.assemble.R;

import com.app.model.protocol.bean.Family;

/**
 * The family popup: the family's avatar, name and introduction; confirm opens its home.
 */
public class ImageLoader extends android.app.Dialog {
    public final Family family;

    public ImageLoader(Activity activity, Family family) {
        super(activity);
        this.family = family;
        setContentView(R.layout.dialog_popup);
        ImageView avatar = findViewById(R.id.iv_image);
        avatar.setVisibility(View.VISIBLE);
        // Fully qualified because this dialog class is itself named ImageLoader; the avatar view
        // is made visible even when the family has no avatar url.
        new com.app.presenter.ImageLoader().load(family.getAvatar_url(), avatar);
        ((TextView) findViewById(R.id.tv_title)).setText(family.getName());
        ((TextView) findViewById(R.id.tv_content)).setText(family.getDescriptions());
        TextView confirm = findViewById(R.id.tv_confirm);
        confirm.setText("进入家族");
        confirm.setOnClickListener(v -> {
            dismiss();
            ServiceLocator.serviceRegistry().openFamilyDetail(String.valueOf(family.getId()));
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }
}
