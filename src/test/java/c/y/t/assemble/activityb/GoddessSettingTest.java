/*
 * Sets the signed-in user's video call price through the goddess setting screen on a stub server.
 * The screen loads the current user first. Save then rejects an empty price and one out of range,
 * and saves an accepted price to the server's settings for that user. A second screen built
 * afterwards shows the saved value loaded back from the server. Each save tap comes after a second
 * of looper time.
 */
package c.y.t.assemble.activityb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import c.y.t.assemble.R;
import c.y.t.m.goddesssetting.GoddessSettingCytWidget;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;

import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testutil.Server;

@RunWith(RobolectricTestRunner.class)
public class GoddessSettingTest {
    private StubServer server;
    /**
     * Id of the signed-in user, whose settings map is checked after saving.
     */
    private int me;

    @Before
    public void setUp() {
        server = Server.start();
        me = server.addUser("13600001111", "小红");
        server.addUser("13600002222", "阿明");
        // The user's sex and province are set on the server before the screen loads.
        server.setSexAndProvince(me, 0, "广东");
        User user = new User();
        user.sid = server.createSession("13600001111");
        RuntimeData.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void setTheVideoCallPrice() {
        CytGoddessSettingActivity activity = Robolectric.buildActivity(CytGoddessSettingActivity.class).setup().get();
        assertEquals("女神设置", ((TextView) activity.findViewById(R.id.txt_top_center)).getText().toString());
        GoddessSettingCytWidget widget = activity.findViewById(R.id.widget);
        // Waits for exactly one fetch of the current user, so the screen has loaded before the
        // price field is overwritten.
        Server.await(() -> server.requestCount("/api/users/current") == 1);

        // An empty price gives its toast as soon as save is tapped, so no wait is needed.
        widget.priceInput.setText("");
        click(activity);
        assertEquals("请输入价格", ShadowToast.getTextOfLatestToast());
        widget.priceInput.setText("900");
        click(activity);
        // The out-of-range toast is awaited, not asserted at once.
        Server.await(() -> "价格需在0到500之间".equals(ShadowToast.getTextOfLatestToast()));
        widget.priceInput.setText("120");
        click(activity);
        Server.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The only setting stored is video_price, as the string "120".
        assertEquals(Map.of("video_price", "120"), server.settings(me));

        // A fresh screen fills the price input from the server, which shows the save persisted.
        CytGoddessSettingActivity again = Robolectric.buildActivity(CytGoddessSettingActivity.class).setup().get();
        GoddessSettingCytWidget shown = again.findViewById(R.id.widget);
        Server.await(() -> "120".equals(shown.priceInput.getText().toString()));
    }

    private static void click(CytGoddessSettingActivity activity) {
        // A second of looper time passes before each save tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.tv_save).performClick();
    }
}
