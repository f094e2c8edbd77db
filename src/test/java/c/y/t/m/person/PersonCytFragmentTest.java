/*
 * Robolectric tests for the Me tab in normal and review mode, and for the wallet row's layout
 * inside the home shell. `setUp` creates a session user with id and sex, then posts a nickname
 * update straight to the stub server so the screens have a nickname to show. Each test hosts the
 * fragment in `MainActivity` or starts the whole home, and drives it with `tap`, which spaces
 * clicks apart and runs their follow-up work. `text`, `row` and `hasText` read views by id or by
 * shown text. `tearDown` calls `AppRouterTest.destroyAll` and then stops the server.
 */
package c.y.t.m.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.dialogs.SignInSucceedDialog;

import c.y.t.a.person.PersonAuCytFragment;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;
import com.bravatro.assemble.activity.MainActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testutil.Started;
import testutil.Server;

/**
 * The Me tab, hosted in MainActivity as the home shell will host it.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonCytFragmentTest {
    private StubServer server;
    private User user;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
        user = new User();
        user.sid = server.createSession("13700001111");
        // The id is read from the stub's user record and cast to `Integer`, so it must be stored
        // as one.
        user.id = (Integer) server.userByMobile("13700001111").get("id");
        user.sex = 0;
        RuntimeData.getInstance().setUser(user);
        // The update goes over plain HTTP rather than through the app, so every test starts with a
        // nickname already on the server.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/api/users/update").openConnection();
        c.setDoOutput(true);
        // Requesting output with `setDoOutput(true)` turns the request into a POST, and the form
        // body carries the sid together with a URL-encoded nickname.
        try (OutputStream out = c.getOutputStream()) {
            out.write(("sid=" + user.sid + "&nickname=%E5%B0%8F%E7%BE%8E").getBytes(StandardCharsets.UTF_8));
        }
        // Reading the status code sends the request; the test fails here unless the server accepts
        // the update.
        assertEquals(200, c.getResponseCode());
    }

    @After
    public void tearDown() {
        app.navigation.AppRouterTest.destroyAll();
        server.stop();
    }

    /**
     * Same hosting as in the other screen tests: full activity lifecycle, a synchronous commit,
     * then an idle main looper so the fragment's first loads start.
     */
    private static <T extends Fragment> T host(T fragment) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void showsTheUserSignsInOnceADayAndCopiesTheId() {
        PersonCytFragment fragment = host(new PersonCytFragment());
        View root = fragment.getView();
        // Waits for both the server nickname and all seven daily-bonus cells, so the checks below
        // see a fully loaded tab.
        Server.await(() -> "小美".equals(text(root, R.id.tv_nickname)) && ((RecyclerView) root.findViewById(R.id.rv_daily_bonus)).getChildCount() == 7);
        assertEquals(String.valueOf(user.id), text(root, R.id.tv_uid));
        assertEquals("已连续签到 0天", text(root, R.id.tv_dialy_bonus_days));
        // Six menu rows and one top menu for a user with sex 0.
        assertEquals(6, ((RecyclerView) root.findViewById(R.id.rv_menus)).getChildCount());
        assertEquals(1, ((RecyclerView) root.findViewById(R.id.rv_top_menus)).getChildCount());
        Server.await(() -> root.findViewById(R.id.banner).getVisibility() == View.VISIBLE);
        // A second Me tab, loaded before the sign-in, that has not heard of it.
        View stale = host(new PersonCytFragment()).getView();
        // The stale tab must finish its own load, still at zero days, before the sign-in happens.
        Server.await(() -> "已连续签到 0天".equals(text(stale, R.id.tv_dialy_bonus_days)));

        tap(root.findViewById(R.id.tv_daily_bonus));
        Server.await(() -> ShadowDialog.getLatestDialog() instanceof SignInSucceedDialog);
        SignInSucceedDialog dialog = (SignInSucceedDialog) ShadowDialog.getLatestDialog();
        // The dialog reports the reward, and this tab's day count rises to 1 without any reload.
        assertEquals("签到成功，获得10金币", dialog.topTipView.getText().toString());
        assertEquals("已连续签到 1天", text(root, R.id.tv_dialy_bonus_days));
        dialog.findViewById(com.bravatro.kiwi.R.id.tv_cancel).performClick();
        // A second tap on the tab that signed in is answered at once with a toast, without waiting
        // on the server.
        tap(root.findViewById(R.id.tv_daily_bonus));
        assertEquals("已签到", ShadowToast.getTextOfLatestToast());
        // The stale tab does not know about the sign-in, so its tap goes to the server, which
        // refuses; the test waits for that reply's toast.
        tap(stale.findViewById(R.id.tv_daily_bonus));
        Server.await(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));

        tap(root.findViewById(com.bravatro.kiwi.R.id.ll_uid_item));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(String.valueOf(user.id), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        tap(row(root, R.id.rv_menus, "在线客服"));
        assertEquals("客服暂未开放", ShadowToast.getTextOfLatestToast());
        tap(row(root, R.id.rv_menus, "我的相册"));
        tap(root.findViewById(R.id.tv_fans));
        // `Started.next(2)` returns the two screens opened by the album row and the fans count, in
        // that order.
        assertEquals("[CytMyAlbumActivity, CytRelationshipActivity fans_fragment]", Started.next(2).toString());

        // The server keeps the day: a new Me tab shows it signed, and the wallet holds the coins.
        View again = host(new PersonCytFragment()).getView();
        Server.await(() -> "已连续签到 1天".equals(text(again, R.id.tv_dialy_bonus_days)));
        // A fresh tab shows the signed state from the server's data through the selected flag of
        // the sign-in button.
        assertTrue(again.findViewById(R.id.tv_daily_bonus).isSelected());
        // The ten coins from the sign-in show up as the wallet row's text.
        Server.await(() -> row(again, R.id.rv_menus, "10金币") != null);
    }

    @Test
    public void reviewModeShowsTheUserAndCopiesTheId() {
        PersonAuCytFragment fragment = host(new PersonAuCytFragment());
        View root = fragment.getView();
        Server.await(() -> ("UID: " + user.id).equals(text(root, c.y.t.a.person.R.id.tv_uid)));
        assertEquals("小美", text(root, c.y.t.a.person.R.id.tv_nickname));
        assertEquals(5, ((RecyclerView) root.findViewById(c.y.t.a.person.R.id.rv_menus)).getChildCount());

        tap(root.findViewById(c.y.t.a.person.R.id.tv_copy));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(String.valueOf(user.id), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        tap(root.findViewById(c.y.t.a.person.R.id.iv_editinfo));
        tap(row(root, c.y.t.a.person.R.id.rv_menus, "手机绑定"));
        tap(row(root, c.y.t.a.person.R.id.rv_menus, "黑名单"));
        assertEquals("[CytEditInfoActivity, CytBindMobileActivity, CytBlackListActivity]", Started.next(3).toString());
    }

    @Test
    public void theWalletsCoinsStandClearOfItsTitle() {
        // Coins are set before the home starts, so the first Me-tab load already sees them.
        server.setCoins(user.id, 10);
        MainActivity home = app.navigation.AppRouterTest.start(MainActivity.class, null);
        tap(home.findViewById(c.y.t.assemble.R.id.tv_main_me));
        // Takes the Me fragment that the home shell created, not one hosted by hand.
        View me = ((com.bravatro.assemble.activity.MainWidget) home.findViewById(c.y.t.assemble.R.id.widget)).fragments[com.bravatro.assemble.activity.MainWidget.TAB_ME].getView();
        Server.await(() -> row(me, R.id.rv_menus, "10金币") != null);
        View wallet = row(me, R.id.rv_menus, "10金币");
        // Measures the row at an exact width of 1080 with free height, then lays it out, so the
        // left and right edges compared below are real positions.
        wallet.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wallet.layout(0, 0, 1080, wallet.getMeasuredHeight());
        // the coins lie after the title, not over it
        assertTrue(wallet.findViewById(R.id.tv_description).getLeft() >= wallet.findViewById(R.id.menu_title).getRight());
    }

    private static String text(View root, int id) {
        // Throws `ClassCastException` if the id belongs to a view that is not a `TextView`.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The row of the list that shows the text.
     */
    private static View row(View root, int listId, String text) {
        // Only rows the list has bound count, so a row scrolled away or not yet loaded yields
        // null.
        RecyclerView list = root.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Depth-first search of the view and all its descendants. `contentEquals` compares the
     * characters, so styled `CharSequence` text still matches a plain string.
     */
    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A user's tap: not right after the previous one, which the screens drop as a double tap.
     */
    private static void tap(View v) {
        // Waits 600 ms of simulated time first, so this click never follows the previous one
        // closely enough to count as a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        v.performClick();
        // Runs the work the click posted, so assertions right after a tap already see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
