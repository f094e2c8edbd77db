/*
 * Checks two moment lists: the signed-in user's own list, where a moment is liked and the publish
 * and detail screens are reached, and another user's list, reached through a UserProfileForm,
 * which has no publish button. Users, moments and likes live on the stub server, and the signed-in
 * user is set in RuntimeData before each screen is built. Rows are read and tapped with the
 * helpers of DynamicTabTest, and started screens are read back in order through Started.
 */
package c.y.t.assemble.activityb;

import static c.t.m.DynamicTabTest.row;
import static c.t.m.DynamicTabTest.tap;
import static c.t.m.DynamicTabTest.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import app.form.UserProfileForm;

import c.t.m.DynamicTabTest;
import c.t.m.dynamiclist.R;

import com.app.controller.AppController;
import com.app.model.RuntimeData;
import com.app.model.form.UserForm;
import com.app.model.protocol.bean.User;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.DynamicApi;
import stubserver.StubServer;
import stubserver.UserDetailApi;
import testutil.Server;
import testutil.Started;

/**
 * My moments and another user's moments, started as AppRouter.openMineDynamic and openUserDynamic
 * start them.
 */
@RunWith(RobolectricTestRunner.class)
public class MineDynamicTest {
    private StubServer server;
    private int me;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
        me = DynamicTabTest.user(server, "13700001111", "小美");
        User user = new User();
        user.sid = server.createSession("13700001111");
        user.id = me;
        RuntimeData.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsMyMomentsLikesOneAndOpensPublishAndDetail() {
        UserDetailApi.addMoment(server, me, "早安", server.url() + "/files/1/a.png");
        UserDetailApi.addMoment(server, me, "晚安");
        CytMineDynamicActivity activity = Robolectric.buildActivity(CytMineDynamicActivity.class).setup().get();
        assertEquals("我的动态", text(activity.findViewById(android.R.id.content), c.y.t.assemble.R.id.txt_top_center));
        // The list loads from the server, so the test waits for both moments before reading any
        // row.
        Server.await(() -> activity.mineDynamicWidget.adapter.getItemCount() == 2);
        View first = row(activity.mineDynamicWidget.recyclerView, 0);
        // Row 0 holds the moment added last, so the list runs newest first.
        assertEquals("晚安", text(first, R.id.tv_content));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_empty).getVisibility());

        tap(first.findViewById(R.id.rl_like));
        Server.await(() -> "1".equals(text(row(activity.mineDynamicWidget.recyclerView, 0), R.id.tv_like)));
        // Only the last field of the second moment changed, from 0 to 1, so the like went to the
        // moment shown in row 0.
        assertEquals(List.of("早安#0#0", "晚安#0#1"), DynamicApi.moments(server, me));
        tap(row(activity.mineDynamicWidget.recyclerView, 0).findViewById(R.id.rl_like));
        // A second like on the same row is refused with the already-liked toast.
        assertEquals("已经赞过了", ShadowToast.getTextOfLatestToast());

        tap(activity.findViewById(R.id.iv_create_dynamic));
        tap(activity.findViewById(c.y.t.assemble.R.id.view_top_right));
        tap(row(activity.mineDynamicWidget.recyclerView, 1).findViewById(R.id.tv_content));
        // The create button and the top-right view both open the publish screen, and row 1 is the
        // first moment added, whose content opens its detail.
        assertEquals(List.of("CytCreateDynamicActivity", "CytCreateDynamicActivity", "CytDynamicDetailActivity"), Started.next(3));
        // The first moment added has id "1", so the detail form carries that id.
        assertEquals("1", ((UserForm) Started.form(CytDynamicDetailActivity.class)).dynamicid);
    }

    @Test
    public void listsAnotherUsersMomentsWithoutPublishing() throws Exception {
        int red = DynamicTabTest.user(server, "13700002222", "小红");
        UserDetailApi.addMoment(server, red, "第一条");
        UserDetailApi.addMoment(server, red, "第二条");
        UserDetailApi.addMoment(server, me, "我的");
        UserProfileForm form = new UserProfileForm();
        form.userid = red;
        // The user activity reads whose moments to show from this form, stored under its class
        // name plus "_form".
        AppController.getInstance().put(CytUserDynamicActivity.class.getName() + "_form", form);
        CytUserDynamicActivity activity = Robolectric.buildActivity(CytUserDynamicActivity.class).setup().get();
        assertEquals("TA的动态", text(activity.findViewById(android.R.id.content), c.y.t.assemble.R.id.txt_top_center));
        c.t.m.userdynamic.CytmUserDynamicWidget widget = activity.findViewById(c.y.t.assemble.R.id.widget);
        // Two rows, not three: the signed-in user's own moment is left out of the other user's
        // list.
        Server.await(() -> widget.adapter.getItemCount() == 2);
        assertEquals("第二条", text(row(widget.recyclerView, 0), R.id.tv_content));
        assertEquals("第一条", text(row(widget.recyclerView, 1), R.id.tv_content));
        assertEquals(View.GONE, widget.createButton.getVisibility());
    }
}
