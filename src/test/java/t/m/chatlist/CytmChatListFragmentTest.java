/*
 * Tests the Messages list fragment against a StubServer that setUp fills with three users and four
 * messages. setUp also puts the first user's session into RuntimeData, so the fragment's requests
 * run as that user. host() adds the fragment to a set-up MainActivity, and awaitRows polls rows()
 * through Server.await until the visible rows read exactly as "nickname content unread". The tests
 * cover pinning, deleting, opening and refreshing chats, the family row, and online matching with
 * its recorded greeting.
 */
package t.m.chatlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.dialogs.OnlineMatchingDialog;

import c.y.t.assemble.activityb.CytChatActivity;

import com.app.model.RuntimeData;
import com.app.model.form.UserForm;
import com.app.model.protocol.bean.User;
import com.bravatro.assemble.activity.MainActivity;

import java.io.File;
import java.nio.file.Files;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testutil.Server;
import testutil.Started;

/**
 * The Messages tab, hosted in MainActivity as the home shell will host it.
 */
@RunWith(RobolectricTestRunner.class)
public class CytmChatListFragmentTest {
    /**
     * A new server is started in setUp and stopped in tearDown, so no users, messages or sessions
     * carry over from one test to the next.
     */
    private StubServer server;
    /**
     * The ids are the ones addUser returns; me is the signed-in user and the others are chat
     * partners.
     */
    private int me;
    private int ming;
    private int hong;

    @Before
    public void setUp() {
        server = Server.start();
        me = server.addUser("13800001111", "小白");
        ming = server.addUser("13800002222", "阿明");
        hong = server.addUser("13800003333", "小红");
        // Ming sends one message and gets a reply from me, and hong sends two. The tests expect
        // hong's row to show 2 unread and ming's row to show 1, even though ming's last line is my
        // own reply.
        server.sendMessage(ming, me, "你好");
        server.sendMessage(me, ming, "你好呀");
        server.sendMessage(hong, me, "在吗");
        server.sendMessage(hong, me, "晚上好");
        User user = new User();
        user.id = me;
        // The session belongs to me's phone number, so every request the fragment makes is
        // answered for me.
        user.sid = server.createSession("13800001111");
        RuntimeData.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsPinsDeletesAndOpensConversations() {
        CytmChatListFragment fragment = host();
        RecyclerView list = fragment.chatRecyclerView;
        // Hong comes first because hong's messages were sent after ming's.
        awaitRows(list, "小红 晚上好 2", "阿明 你好呀 1");

        // After the pin, ming's row moves above hong's newer chat. The server's pinned set is then
        // checked as well, to show the pin was stored and not only drawn.
        choose(row(list, "阿明"), "置顶");
        assertEquals("置顶成功", ShadowToast.getTextOfLatestToast());
        awaitRows(list, "阿明 你好呀 1", "小红 晚上好 2");
        Server.await(() -> server.pinnedChats(me).equals(Set.of(ming)));

        // Deleting opens a confirm dialog that names the partner, and nothing is sent until the
        // positive button is pressed.
        choose(row(list, "小红"), "删除");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("删除后将清空与小红的聊天记录", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitRows(list, "阿明 你好呀 1");
        // Only one direction is cleared: the conversation of me with hong must be empty, while
        // hong's side still keeps both messages.
        Server.await(() -> server.conversation(me, hong).isEmpty());
        assertEquals(2, server.conversation(hong, me).size());

        // The chat screen gets ming's id through the UserForm that AppController keeps under
        // CytChatActivity's class name.
        row(list, "阿明").performClick();
        assertEquals("CytChatActivity", Started.next());
        assertEquals(ming, ((UserForm) Started.form(CytChatActivity.class)).userid);

        // A new message of the other side shows on the next refresh.
        server.sendMessage(hong, me, "还在吗");
        // The refresh is called directly. Hong's row comes back below the pinned ming with unread
        // 1, because the two earlier messages were deleted.
        fragment.chatPresenter.refreshData();
        awaitRows(list, "阿明 你好呀 1", "小红 还在吗 1");
    }

    @Test
    public void theFamilyRowShowsTheFamilyChatsLastMessage() {
        // Hong posts to the family through Server.post with hong's own session, as another user's
        // app would, with the text wrapped in a JSON content field.
        int family = server.addFamily("星光", 10, hong, me);
        Server.post(server, server.createSession("13800003333"), "/api/families/messages/send", "group_id", String.valueOf(family),
                "content_type", "text/normal", "content", "{\"content\":\"今晚开黑\"}");
        // The family row comes after both chats, shows no unread count, and prefixes the last
        // message with the sender's nickname.
        awaitRows(host().chatRecyclerView, "小红 晚上好 2", "阿明 你好呀 1", "星光 小红:今晚开黑");
    }

    @Test
    public void onlineMatchingShowsWhomToGreetOrSaysNobodyIsThere() {
        CytmChatListFragment fragment = host();
        // The matching button starts hidden, so the test waits until the fragment shows it before
        // clicking.
        View matching = fragment.getView().findViewById(R.id.tv_online_matching);
        Server.await(() -> matching.getVisibility() == View.VISIBLE);
        matching.performClick();
        Server.await(() -> ShadowDialog.getLatestDialog() instanceof OnlineMatchingDialog);
        OnlineMatchingDialog dialog = (OnlineMatchingDialog) ShadowDialog.getLatestDialog();
        // The 2 are ming and hong, every user but me.
        assertEquals("为你匹配到2位在线用户", dialog.titleView.getText().toString());
        assertEquals(2, dialog.userAdapter.getItemCount());
        // the back key does not close it
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(com.bravatro.kiwi.R.id.iv_close).performClick();

        // Blocking in either direction (me blocks ming, hong blocks me) removes that user from
        // matching, which leaves nobody and gives the toast.
        server.block(me, ming);
        server.block(hong, me);
        matching.performClick();
        Server.await(() -> "暂无匹配的小哥哥".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRecordedGreetingGoesToTheUsersOfTheLatestMatching() throws Exception {
        CytmChatListFragment fragment = host();
        View matching = fragment.getView().findViewById(R.id.tv_online_matching);
        Server.await(() -> matching.getVisibility() == View.VISIBLE);
        matching.performClick();
        Server.await(() -> ShadowDialog.getLatestDialog() instanceof OnlineMatchingDialog);
        OnlineMatchingDialog dialog = (OnlineMatchingDialog) ShadowDialog.getLatestDialog();
        assertEquals("为你匹配到2位在线用户", dialog.titleView.getText().toString());
        dialog.findViewById(com.bravatro.kiwi.R.id.iv_close).performClick();

        int lan = server.addUser("13800004444", "小兰");
        matching.performClick();
        Server.await(() -> "为你匹配到3位在线用户".equals(dialog.titleView.getText().toString()));
        // Any readable file serves as the recording, because the test calls onRecorded directly
        // with its path and 5, skipping the recorder.
        File greeting = File.createTempFile("greeting", ".aac");
        Files.write(greeting.toPath(), new byte[]{1, 2, 3});
        dialog.listener.onRecorded(greeting.getPath(), 5);
        Server.await(() -> "已发送给3位用户".equals(ShadowToast.getTextOfLatestToast()));
        // Lan, who joined only for the second match, receives exactly one message, which shows the
        // greeting went to that latest matching.
        assertEquals(1, server.conversation(lan, me).size());
    }

    /**
     * Without idling the main looper after commitNow, the work the fragment posts at creation
     * would not have run yet.
     */
    private static CytmChatListFragment host() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CytmChatListFragment fragment = new CytmChatListFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** Long-presses the row and picks the item of its menu. */
    private static void choose(View row, String item) {
        // Menu items are expected to be direct TextView children of the latest popup window's
        // content view. A missing item fails the test.
        row.performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        ViewGroup items = (ViewGroup) popup.getContentView();
        for (int i = 0; i < items.getChildCount(); i++) {
            if (((TextView) items.getChildAt(i)).getText().toString().equals(item)) {
                items.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    /**
     * Only attached children are searched, so a row scrolled out of the RecyclerView is not found.
     */
    private static View row(RecyclerView list, String nickname) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_nickname);
            if (name != null && name.getText().toString().equals(nickname)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + nickname);
    }

    /** Waits until the list shows these rows: nickname, last message and unread count (when shown). */
    private static void awaitRows(RecyclerView list, String... rows) {
        Server.await(() -> rows(list).equals(List.of(rows)));
    }

    private static List<String> rows(RecyclerView list) {
        // Advancing the clock by 100 ms lets delayed posts, such as list updates, run before the
        // rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.tv_nickname);
            // Views without a nickname, and hidden rows, are skipped so that only conversation
            // rows are compared.
            if (name == null || row.getVisibility() != View.VISIBLE) {
                continue;
            }
            TextView unread = row.findViewById(R.id.tv_unread_count);
            // The unread count is appended only while its badge is visible; for example, hong's
            // seeded row reads "小红 晚上好 2".
            rows.add(name.getText() + " " + ((TextView) row.findViewById(R.id.tv_content)).getText()
                    + (unread.getVisibility() == View.VISIBLE ? " " + unread.getText() : ""));
        }
        return rows;
    }
}
