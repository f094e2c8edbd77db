/*
 * Sets up a family with 小白 in it and logs in as 小白, then tests the join-condition screen. Leaving
 * without a change closes the screen at once. After the third option is picked, back asks for
 * confirmation, and cancelling keeps the screen open. Saving then closes it and stores the choice
 * on the server.
 */
package c.y.t.assemble.activityb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import c.y.t.assemble.R;

import com.app.controller.AppController;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import testutil.Server;

@RunWith(RobolectricTestRunner.class)
public class FamilyJoinConditionTest {
    private StubServer server;
    private int family;

    @Before
    public void setUp() {
        server = Server.start();
        family = server.addFamily("星河", 10, server.addUser("13600001111", "小白"));
        User user = new User();
        user.sid = server.createSession("13600001111");
        RuntimeData.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pickAConditionAskBeforeDroppingItThenSave() {
        Family f = new Family();
        f.setId(family);
        // The form is never cleared, so the second start below reuses it.
        AppController.getInstance().put(CytFamilyJoinConditionActivity.class.getName() + "_form", f);
        CytFamilyJoinConditionActivity activity = Robolectric.buildActivity(CytFamilyJoinConditionActivity.class).setup().get();
        LinearLayout conditions = activity.findViewById(R.id.ll_conditions);
        // The conditions are loaded from the server; the test waits until all three rows exist.
        Server.await(() -> conditions.getChildCount() == 3);
        assertEquals("所有人可申请", ((TextView) conditions.getChildAt(0)).getText().toString());
        // The first condition, 所有人可申请, starts selected.
        assertTrue(conditions.getChildAt(0).isSelected());

        // With no change made, back closes the screen without asking.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        CytFamilyJoinConditionActivity again = Robolectric.buildActivity(CytFamilyJoinConditionActivity.class).setup().get();
        LinearLayout rows = again.findViewById(R.id.ll_conditions);
        Server.await(() -> rows.getChildCount() == 3);
        // Picks the third row, which the server then records as `none`.
        rows.getChildAt(2).performClick();
        again.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("退出更改家族加入条件\n确认放弃对家族加入条件的修改吗？", ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        // Cancelling the dialog keeps the screen open with the pick still in place.
        ask.findViewById(R.id.tv_cancel).performClick();
        assertFalse(again.isFinishing());

        again.findViewById(R.id.tv_save).performClick();
        Server.await(again::isFinishing);
        assertEquals("none", server.joinCondition(family));
    }
}
