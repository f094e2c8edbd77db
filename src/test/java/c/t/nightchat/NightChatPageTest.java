/*
 * Hosts the night chat page in MainActivity with a TabMenu whose url is the night chat search
 * path. The server is held in an instance field and stopped after each test. The test seeds three
 * users, gives blue a monologue and has red block the signed-in user. It then checks card order,
 * one successful accost, one refused accost and opening a card.
 */
package c.t.nightchat;

import static c.t.m.DynamicTabTest.post;
import static c.t.m.DynamicTabTest.row;
import static c.t.m.DynamicTabTest.tap;
import static c.t.m.DynamicTabTest.text;
import static c.t.m.DynamicTabTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.User;
import com.bravatro.assemble.activity.MainActivity;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.UserDetailApi;
import testutil.Started;
import testutil.Server;

/**
 * The 缘分 tab's night chat page, hosted in MainActivity with the tab the server would give.
 */
@RunWith(RobolectricTestRunner.class)
public class NightChatPageTest {
    /**
     * JUnit makes a new instance for each test method, so each test starts its own server.
     */
    private final StubServer server = Server.start();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsCardsAccostsAndOpensOne() throws Exception {
        int me = user(server, "13900001111", "我");
        int red = user(server, "13900002222", "小红");
        int blue = user(server, "13900003333", "小蓝");
        post(server, "/api/users/update_info", "sid=" + server.createSession("13900003333") + "&monologue=" + java.net.URLEncoder.encode("晚上好", "UTF-8"));
        // red blocks the signed-in user, so accosting red later is refused.
        server.block(red, me);
        User u = new User();
        // Only the session id is set on the signed-in user; no id is given.
        u.sid = server.createSession("13900001111");
        RuntimeData.getInstance().setUser(u);
        TabMenu tab = new TabMenu();
        tab.url = "/api/user_search/night_chat";

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NightChatFragmentCT page = new NightChatFragmentCT(tab, null);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Two cards: blue and red, without the signed-in user. Blue, who has a monologue, comes
        // first.
        Server.await(() -> page.adapter.getItemCount() == 2);
        // who left a monologue first
        assertEquals("小蓝", text(row(page.recyclerView, 0), R.id.tv_nickname));
        assertEquals("晚上好", text(row(page.recyclerView, 0), R.id.tv_monologue));
        assertEquals("小红", text(row(page.recyclerView, 1), R.id.tv_nickname));

        // A successful accost marks the row's iv_svga_container as selected, and the server
        // records it.
        tap(row(page.recyclerView, 0).findViewById(R.id.rl_accost));
        Server.await(() -> row(page.recyclerView, 0).findViewById(R.id.iv_svga_container).isSelected());
        assertEquals(true, UserDetailApi.relations(server, me, blue).get("accosted"));
        // The refused accost shows the block toast and leaves the marker unselected.
        tap(row(page.recyclerView, 1).findViewById(R.id.rl_accost));
        Server.await(() -> "对方已将你拉黑".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(row(page.recyclerView, 1).findViewById(R.id.iv_svga_container).isSelected());

        tap(row(page.recyclerView, 1));
        // Tapping red's card opens the user detail page with red's id.
        assertEquals("CytUserDetailActivity " + red, Started.userDetail());
    }
}
