/*
 * Checks the diamond top-up dialog against a stub server. setUp logs a user with 12 coins into
 * RuntimeData before building MainActivity, so the activity and the dialog opened on it both make
 * requests with that session. The test waits for the server's three products, checks the balance
 * line and the second product's name and price, and taps that product. The payment does not
 * complete, so the server holds one unpaid order and the balance stays at 12.
 */
package com.bravatro.kiwi.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import c.y.t.assemble.R;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.Recharge;
import com.app.model.protocol.bean.User;
import com.bravatro.assemble.activity.MainActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testutil.Server;

/**
 * Topping up diamonds as the router's showRechargeDialog shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    private StubServer server;
    private int me;
    private MainActivity activity;

    @Before
    public void setUp() {
        server = Server.start();
        me = server.addUser("13900001111", "小白");
        // The same 12 is read back twice: in the dialog's balance line and in the server after the
        // payment fails.
        server.setCoins(me, 12);
        User user = new User();
        user.id = me;
        user.sid = server.createSession("13900001111");
        // The session must be in RuntimeData before the activity is built below, or its first
        // requests would go out without it.
        RuntimeData.getInstance().setUser(user);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theServersProductsAreOrderedAndThePaymentIsNotMade() {
        Recharge recharge = new Recharge();
        recharge.recharge_type = "android_diamond";
        RechargeDialog dialog = new RechargeDialog(activity);
        dialog.setRecharge(recharge);
        dialog.show();
        LinearLayout products = dialog.findViewById(R.id.ll_products);
        // Products arrive asynchronously; reading child 1 before all three rows exist could hit a
        // missing row.
        Server.await(() -> products.getChildCount() == 3);
        assertEquals("钻石余额：12", ((TextView) dialog.findViewById(R.id.tv_balance)).getText().toString());
        assertEquals("300钻石", ((TextView) products.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("￥30", ((TextView) products.getChildAt(1).findViewById(R.id.tv_price)).getText().toString());

        products.getChildAt(1).performClick();
        Server.await(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        // Runs whatever the main looper still has queued after the toast, so the order list read
        // next reflects all of the tap's work.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one order, still unpaid, in the form the stub server reports it.
        assertEquals(List.of("2 unpaid"), server.orders(me));
        assertEquals(12, server.coins(me));
    }
}
