/*
 * Checks the family love ranking reached from the family chat screen. The stub server holds a
 * family, an outsider and gifts given between pairs of users. The test opens the chat, taps the
 * contribution avatar, waits for the dialog's header to show all three couples, and checks each
 * couple's rank, names and gift total. It also checks that an avatar opens that user's detail
 * page. Because the server is started inside the test, `tearDown` stops it and resets a static
 * family id.
 */
package c.y.t.assemble.activityb;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.controller.AppController;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.User;
import com.draviria.family.R;
import com.draviria.family.ranking.LoveRankingHeaderView;


import galnorio.ChatList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.LoveRankingApi;
import stubserver.StubServer;
import testutil.Server;
import testutil.Started;

@RunWith(RobolectricTestRunner.class)
public class LoveRankingTest {
    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
        // `currentFamilyId` is static, so it is reset to keep a later test in the same JVM from
        // seeing this test's family.
        ChatList.currentFamilyId = 0;
    }

    @Test
    public void theFamilyRankingIsHeadedByItsCouplesByTheGiftsBetweenThem() {
        server = Server.start();
        int me = server.addUser("13600001111", "小白");
        int ming = server.addUser("13600002222", "阿明");
        int hong = server.addUser("13600003333", "小红");
        // A six-character nickname shows as its first five characters followed by "...".
        int gang = server.addUser("13600004444", "小刚刚刚刚刚");
        int outsider = server.addUser("13600005555", "路人");
        // `outsider` is not a family member.
        int family = server.addFamily("星河", 10, me, ming, hong, gang);
        int rose = server.addGift("玫瑰", 10);
        int rocket = server.addGift("火箭", 100);
        // The `ming`–`hong` pair totals 100 + 10 = 110, the `me`–`ming` pair 10 + 10 = 20, and
        // `me`–`gang` 10.
        LoveRankingApi.give(server, ming, hong, rocket);
        LoveRankingApi.give(server, hong, ming, rose);
        LoveRankingApi.give(server, me, gang, rose);
        LoveRankingApi.give(server, me, ming, rose);
        LoveRankingApi.give(server, ming, me, rose);
        // Because `outsider` is not in the family, this rocket does not count toward any couple.
        LoveRankingApi.give(server, outsider, hong, rocket);
        User user = new User();
        user.id = me;
        user.sid = server.createSession("13600001111");
        RuntimeData.getInstance().setUser(user);

        // as AppRouter.openGalnoRio starts the family chat; its ranking is behind the contribution avatar
        Family f = new Family();
        f.setId(family);
        AppController.getInstance().put(CytGalnoRioActivity.class.getName() + "_form", f);
        CytGalnoRioActivity chat = Robolectric.buildActivity(CytGalnoRioActivity.class).setup().get();
        chat.findViewById(R.id.iv_top_right_contribute_avatar).performClick();
        Server.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The ranking header is the adapter's view at position 0.
        LoveRankingHeaderView header = (LoveRankingHeaderView) list.getAdapter().getView(0, null, list);
        // The third couple's container becoming visible means all three couples have loaded.
        Server.await(() -> header.findViewById(R.id.cl_third_container).getVisibility() == View.VISIBLE);

        assertEquals("1 阿明 110 小红", row(header, R.id.tv_first_love_level, R.id.tv_first_left_name, R.id.tv_first_love_value, R.id.tv_first_right_name));
        assertEquals("2 小白 20 阿明", row(header, R.id.tv_second_love_level, R.id.tv_second_left_name, R.id.tv_second_love_value, R.id.tv_second_right_name));
        assertEquals("3 小白 10 小刚刚刚刚...", row(header, R.id.tv_third_love_level, R.id.tv_third_left_name, R.id.tv_third_love_value, R.id.tv_third_right_name));
        header.findViewById(R.id.iv_first_right_avatar).performClick();
        // The right-hand avatar of the first couple opens `hong`'s detail page.
        assertEquals("CytUserDetailActivity " + hong, Started.userDetail());
    }

    /**
     * Joins the text of the given views with single spaces, in argument order.
     */
    private static String row(View header, int... ids) {
        StringBuilder row = new StringBuilder();
        for (int id : ids) {
            row.append(row.length() == 0 ? "" : " ").append(((TextView) header.findViewById(id)).getText());
        }
        return row.toString();
    }
}
