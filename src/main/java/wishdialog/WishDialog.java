/*
 * Fetches a host's wishes with the type live and rebuilds the dialog as a vertical column of gift
 * names. Tapping a name passes that wish to the SendWish given at construction. The dialog is
 * shown only after a successful fetch, and only when the caller asked for it.
 */
package wishdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.WishP;
import com.app.model.protocol.bean.Wish;

import app.api.ServiceLocator;

/**
 * The host's wishes: each wished gift; a tap sends one of it towards the wish.
 */
public class WishDialog extends Dialog {
    public interface SendWish {
        Object invoke(int select, Wish wish);
    }

    public final SendWish sendWish;
    public final LinearLayout wishList;

    public WishDialog(Context context, SendWish sendWish) {
        super(context);
        this.sendWish = sendWish;
        wishList = new LinearLayout(context);
        wishList.setOrientation(LinearLayout.VERTICAL);
        setContentView(wishList);
    }

    public void loadWishes(String userId, boolean show) {
        ServiceLocator.liveApi().requestWishList(userId, "live", new RequestDataCallback<WishP>() {
            @Override
            public void dataCallback(WishP p) {
                // On a failed answer or a missing wish list nothing changes, and the dialog isn't
                // shown even when show is true.
                if (p == null || !p.isSuccess() || p.wishes == null) {
                    return;
                }
                // Old rows are removed first, so loading again replaces the column rather than
                // appending to it.
                wishList.removeAllViews();
                for (final Wish wish : p.wishes) {
                    TextView line = new TextView(getContext());
                    line.setText(wish.getGift_name());
                    line.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each row's listener keeps its own wish; the constant 1 goes as
                            // select and the returned value is ignored.
                            sendWish.invoke(1, wish);
                        }
                    });
                    wishList.addView(line);
                }
                if (show) {
                    show();
                }
            }
        });
    }
}
