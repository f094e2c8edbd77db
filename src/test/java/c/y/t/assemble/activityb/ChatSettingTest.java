/*
 * Tests the chat settings screen, opened with the partner stored under the activity's `_form` key.
 * The test turns on pin and checks that the server stores it. It sends an invitation and confirms
 * that a second one is refused, and it blacklists the partner. It then sets a remark by answering
 * the nickname screen's result and checks that the header shows it. Finally it opens the report
 * and detail screens. Taps are spaced 600 ms apart on the main looper so the app accepts each one,
 * and titles are read after idling so posted updates have been applied.
 */
package c.y.t.assemble.activityb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.controller.AppController;
import com.app.model.RuntimeData;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.form.UserForm;
import com.app.model.protocol.bean.User;
import com.draviria.chat.R;
import com.draviria.chat.chatsetting.ChatSettingWidget;
import com.kyleduo.switchbutton.SwitchButton;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testutil.Server;
import testutil.Started;

@RunWith(RobolectricTestRunner.class)
public class ChatSettingTest {
    private StubServer server;
    private int me;
    private int ming;

    @Before
    public void setUp() {
        server = Server.start();
        me = server.addUser("13900001111", "小白");
        ming = server.addUser("13900002222", "阿明");
        server.sendMessage(ming, me, "你好");
        User user = new User();
        user.id = me;
        user.sid = server.createSession("13900001111");
        RuntimeData.getInstance().setUser(user);
        // As in the chat menu test, the chat list's first page is loaded before the screen opens.
        ChatListDM.firstPage();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void remarkPinInviteBlacklistAndReport() {
        User partner = new User();
        partner.id = ming;
        partner.nickname = "阿明";
        AppController.getInstance().put(CytChatSettingActivity.class.getName() + "_form", partner);
        CytChatSettingActivity activity = Robolectric.buildActivity(CytChatSettingActivity.class).setup().get();
        ChatSettingWidget widget = activity.findViewById(R.id.widget);
        RecyclerView list = widget.recyclerView;
        // The rows are read straight after setup, with no wait, so the six titles must be present
        // as soon as the activity is built.
        assertEquals(List.of("阿明", "设置备注", "置顶聊天", "邀请对方认证", "拉黑", "举报"), titles(list));

        ((SwitchButton) list.getChildAt(2).findViewById(R.id.sb_status)).setChecked(true);
        assertEquals("置顶成功", ShadowToast.getTextOfLatestToast());
        Server.await(() -> server.pinnedChats(me).equals(Set.of(ming)));

        tap(list, 3);
        Server.await(() -> "邀请已发送".equals(ShadowToast.getTextOfLatestToast()));
        // A second invite to the same partner gets the already-invited toast instead of a new
        // invitation.
        tap(list, 3);
        Server.await(() -> "已邀请过TA，请耐心等待".equals(ShadowToast.getTextOfLatestToast()));

        tap(list, 4);
        Server.await(() -> titles(list).get(4).equals("移除黑名单"));

        // The remark comes back from the remark screen and the user's row shows it.
        tap(list, 1);
        // The remark screen is started on the application, so the test waits for that start before
        // taking its intent.
        Server.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent remark = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CytNickNameActivity.class.getName(), remark.getComponent().getClassName());
        // The new remark is delivered to this activity as the nickname screen's result, in
        // `AppController.EXTRA_PARAM`.
        shadowOf(activity).receiveResult(remark, Activity.RESULT_OK, new Intent().putExtra(AppController.EXTRA_PARAM, "明哥"));
        Server.await(() -> titles(list).get(0).equals("明哥"));

        tap(list, 5);
        // The report row is tapped before the header, so `Started` first gives the detail start
        // and then the report start.
        tap(list, 0);
        assertEquals("CytUserDetailActivity " + ming, Started.userDetail());
        assertEquals("CytReportActivity", Started.next());
        assertEquals(ming, Started.<UserForm>form(CytReportActivity.class).userid);
    }

    /** Taps the row as a user does, not twice within the half second the app ignores. */
    private static void tap(RecyclerView list, int row) {
        // Moving the looper 600 ms forward passes the half-second tap interval, so every tap
        // counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        list.getChildAt(row).performClick();
    }

    private static List<String> titles(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row's title is its `tv_nickname` view, including the header row.
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_nickname)).getText().toString());
        }
        return titles;
    }
}
