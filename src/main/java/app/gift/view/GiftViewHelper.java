/*
 * Declares four static methods that take a GiftView callback holder, and for two of them a gift
 * and a message; every body is empty.
 */
package app.gift.view;

import com.app.model.protocol.bean.Gift;
import com.bravatro.giftview.GiftView;

public final class GiftViewHelper {
    public static void reset(GiftView.Callback holder) { }
    public static void hide(GiftView.Callback holder) { }
    public static void showGift(GiftView.Callback holder, Gift gift) { }
    public static void showGiftWithMessage(GiftView.Callback holder, Gift gift, String message) { }
}
