/*
 * Drives the family management screen under Robolectric against a stub server that holds three
 * users and one family they all belong to. The head of the family (role 1) changes who may join
 * and has no exit row. An ordinary member (role 3) leaves, which is checked on the server, in the
 * static current-family id and on the screen, and then tries to leave again. Every screen is
 * opened through open, which sets the signed-in session and the form the activity reads before it
 * is built.
 */
package c.y.t.assemble.activityb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import c.y.t.assemble.R;

import com.app.controller.AppController;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.User;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import galnorio.ChatList;

import stubserver.StubServer;
import testutil.Server;

@RunWith(RobolectricTestRunner.class)
public class ManagementFamilyTest {
    private StubServer server;
    private int me;
    private int ming;
    private int family;

    @Before
    public void setUp() {
        server = Server.start();
        me = server.addUser("13600001111", "小白");
        ming = server.addUser("13600002222", "阿明");
        int hong = server.addUser("13600003333", "小红");
        // All three users are members, so after one leaves, two remain on the server's list.
        family = server.addFamily("星河", 10, me, ming, hong);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void thePatriarchLetsRequestsInAMemberLeaves() {
        CytmManagementFamilyActivity patriarch = open("13600001111", 1);
        assertEquals(View.GONE, patriarch.findViewById(com.module.managementfamily.R.id.rl_exit).getVisibility());
        patriarch.findViewById(com.module.managementfamily.R.id.rl_apply_setting).performClick();
        // The dialog's content view holds one group of option rows, and the second row is the one
        // that sets the family's auth type to 0 on the server.
        ViewGroup options = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        options.getChildAt(1).performClick();
        Server.await(() -> server.familyAuthType(family) == 0);

        CytmManagementFamilyActivity member = open("13600002222", 3);
        // Set to this family so the test can see that leaving resets it to 0.
        ChatList.currentFamilyId = family;
        member.findViewById(com.module.managementfamily.R.id.rl_exit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Server.await(() -> "已退出家族".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of(me, 1002), server.members(family));
        assertEquals(0, ChatList.currentFamilyId);
        Server.await(member::isFinishing);

        CytmManagementFamilyActivity again = open("13600002222", 3);
        again.findViewById(com.module.managementfamily.R.id.rl_exit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The member is no longer on the server's list, so a second exit is refused with the
        // not-a-member toast.
        Server.await(() -> "你不是该家族成员".equals(ShadowToast.getTextOfLatestToast()));
    }

    private CytmManagementFamilyActivity open(String mobile, int role) {
        User user = new User();
        user.sid = server.createSession(mobile);
        RuntimeData.getInstance().setUser(user);
        Family f = new Family();
        f.setId(family);
        f.setRole(role);
        // The activity takes its family id and role from the controller under its class name plus
        // "_form", so the form must be stored before the activity is built.
        AppController.getInstance().put(CytmManagementFamilyActivity.class.getName() + "_form", f);
        // Advancing the main looper clock by 600 ms leaves a gap before the click made right after
        // opening, as the tap helpers in the other tests do.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return Robolectric.buildActivity(CytmManagementFamilyActivity.class).setup().get();
    }
}
