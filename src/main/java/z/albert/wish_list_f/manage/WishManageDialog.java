/*
 * Opens a popup whose title is set and whose confirm button is hidden, with the cancel button
 * relabelled to close the dialog. showDialog shows it first and only then requests the wish list
 * in "manage" mode. A null or error reply leaves the content untouched. Otherwise each wish
 * becomes one line, and an empty result gets a no-wishes text.
 */
package z.albert.wish_list_f.manage;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import app.api.ServiceLocator;

import c.y.t.assemble.R;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.WishP;
import com.app.model.protocol.bean.Wish;

/**
 * The host's wish list to manage: each wished-for gift with how many came so far.
 */
public class WishManageDialog extends Dialog {

    public WishManageDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_popup);
        ((TextView) findViewById(R.id.tv_title)).setText("心愿单");
        findViewById(R.id.tv_confirm).setVisibility(View.GONE);
        TextView close = findViewById(R.id.tv_cancel);
        close.setText("关闭");
        close.setOnClickListener(v -> dismiss());
    }

    public void showDialog() {
        show();
        ServiceLocator.liveApi().requestWishList("", "manage", new RequestDataCallback<WishP>() {
            @Override
            public void dataCallback(WishP obj) {
                if (obj == null || !obj.isErrorNone()) {
                    return;
                }
                StringBuilder text = new StringBuilder();
                if (obj.getWishes() != null) {
                    for (Wish wish : obj.getWishes()) {
                        // Each line is the gift name, two spaces, then received/wanted. For
                        // example, a gift wanted 10 times with 3 received ends in "3/10". The
                        // trailing newline is trimmed before display.
                        text.append(wish.getGift_name()).append("  ").append(wish.getCurrent_num()).append("/").append(wish.getNum()).append('\n');
                    }
                }
                ((TextView) findViewById(R.id.tv_content)).setText(text.length() == 0 ? "还没有心愿" : text.toString().trim());
            }
        });
    }
}
