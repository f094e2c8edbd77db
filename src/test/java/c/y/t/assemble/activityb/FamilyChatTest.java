/*
 * Tests the family group chat against a server seeded with a three-member family and two messages.
 * By default 小白 is logged in. The tests cover reading, sending text, pictures and red packets, the
 * daily sign-in, muting and kicking from the member menu, a muted member's mention, a plain
 * member's menu, and a start with no family. `open` stores a `Family` under the activity's form
 * key and then starts the activity. `rows` flattens the visible messages to strings, and
 * `awaitRows` waits until they match. `tearDown` also resets `ChatList.currentFamilyId`, which the
 * screen sets while it is open.
 */
package c.y.t.assemble.activityb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.navigation.AppRouterTest;
import app.ui.dialogs.RedPacketDialog;

import androidx.recyclerview.widget.RecyclerView;

import c.y.t.assemble.R;

import com.braletia.chatinput.ChatInput2;
import com.app.controller.AppController;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.User;
import com.bravatro.kiwi.dialog.RechargeDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import galnorio.ChatList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testutil.Server;

// a tall screen, so that the chat's list shows all its messages at once
@Config(qualifiers = "h1600dp")
@RunWith(RobolectricTestRunner.class)
public class FamilyChatTest {
    private StubServer server;
    private int me;
    private int ming;
    private int hong;
    private int family;

    @Before
    public void setUp() {
        server = Server.start();
        me = server.addUser("13600001111", "小白");
        ming = server.addUser("13600002222", "阿明");
        hong = server.addUser("13600003333", "小红");
        // 小白 is listed first; the tests show 小白 can mute and kick, while 阿明 is offered neither.
        family = server.addFamily("星河", 10, me, ming, hong);
        server.postFamilyMessage(family, ming, "大家好");
        server.postFamilyMessage(family, hong, "晚上好");
        login("13600001111", me);
    }

    @After
    public void tearDown() {
        AppRouterTest.destroyAll();
        server.stop();
        // Reset so that a test ending with the chat still open cannot leak its family id into the
        // next test.
        ChatList.currentFamilyId = 0;
    }

    @Test
    public void readSendAndSeeTheMembersMessagesArrive() throws InterruptedException {
        CytGalnoRioActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        awaitRows(list, "阿明: 大家好", "小红: 晚上好");
        assertEquals("星河", ((TextView) activity.findViewById(R.id.txt_top_center)).getText().toString());
        assertEquals(family, ChatList.currentFamilyId);

        send(activity, "我来了");
        awaitRows(list, "阿明: 大家好", "小红: 晚上好", "小白: 我来了");
        // The server keeps the chat as "sender: text", in posting order.
        assertEquals(List.of("阿明: 大家好", "小红: 晚上好", "小白: 我来了"), server.familyChat(family));

        // This message is posted on the server, not through the screen. The list shows it only
        // after the looper is advanced 3 s.
        server.postFamilyMessage(family, hong, "欢迎");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        awaitRows(list, "阿明: 大家好", "小红: 晚上好", "小白: 我来了", "小红: 欢迎");

        activity.findViewById(R.id.view_top_left).performClick();
        assertTrue(activity.isFinishing());
        // Closing with the top-left view clears the open-family id back to 0.
        assertEquals(0, ChatList.currentFamilyId);
    }

    @Test
    public void sendAPicture() throws Exception {
        CytGalnoRioActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        awaitRows(list, "阿明: 大家好", "小红: 晚上好");
        ChatInput2 input = activity.findViewById(R.id.chat_input);
        find(input, "图片").performClick();

        Intent pick = shadowOf(activity).getNextStartedActivity();
        File picture = File.createTempFile("photo", ".png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Server.await(() -> server.familyChat(family).size() == 3);
        // The server records a picture message as [图片], but the row's text view is empty.
        assertEquals("小白: [图片]", server.familyChat(family).get(2));
        awaitRows(list, "阿明: 大家好", "小红: 晚上好", "小白: ");
    }

    @Test
    public void aRedPacketSentInTheFamilyIsItsMessageForTheMembersToOpen() {
        // 100 coins are enough for the 60-coin packet. The packet is split 3 ways, so 小白 is left
        // with 40 and 阿明 gets 20 when he opens it.
        server.setCoins(me, 100);
        CytGalnoRioActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        awaitRows(list, "阿明: 大家好", "小红: 晚上好");
        find(activity.findViewById(R.id.chat_input), "红包").performClick();
        Server.await(() -> ShadowDialog.getLatestDialog() instanceof RedPacketDialog);
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.et_red_packet_amount)).setText("60");
        ((EditText) form.findViewById(R.id.et_red_packet_num)).setText("3");
        form.findViewById(R.id.tv_confirm).performClick();
        awaitRows(list, "阿明: 大家好", "小红: 晚上好", "小白: 恭喜发财 领取红包");
        assertEquals(40, server.coins(me));

        // Switches to 阿明 and opens a second chat screen for the same family, so the packet is seen
        // from a member's side.
        login("13600002222", ming);
        RecyclerView theirs = open().findViewById(R.id.recyclerview);
        awaitRows(theirs, "阿明: 大家好", "小红: 晚上好", "小白: 恭喜发财 领取红包");
        theirs.getChildAt(2).performClick();
        Server.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Server.await(() -> server.coins(ming) == 20);
    }

    @Test
    public void signInOncePerDay() {
        CytGalnoRioActivity activity = open();
        View sign = activity.findViewById(R.id.tv_sign);
        Server.await(() -> sign.getVisibility() == View.VISIBLE);
        sign.performClick();
        Server.await(() -> sign.getVisibility() == View.GONE);
        assertTrue(server.signedInFamily(family, me));
    }

    @Test
    public void thePatriarchMutesOneMemberAndKicksAnother() {
        CytGalnoRioActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        awaitRows(list, "阿明: 大家好", "小红: 晚上好");

        // Row 0 is 阿明's message. Muting him appends a notice row, which has no nickname and so is
        // its text alone.
        menuItem(list, 0, "禁言").performClick();
        Server.await(() -> server.mutedInFamily(family).equals(List.of(ming)));
        awaitRows(list, "阿明: 大家好", "小红: 晚上好", "阿明被禁言");

        // Row 1 is 小红's message. Kicking asks for a confirmation first, after which only 小白 and 阿明
        // remain.
        menuItem(list, 1, "踢出").performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Server.await(() -> server.members(family).equals(List.of(me, ming)));
        awaitRows(list, "阿明: 大家好", "小红: 晚上好", "阿明被禁言", "小红被踢出家族");

        // the member put out opens the chat again: it says why and closes
        login("13600003333", hong);
        // The kicked member's screen finishes by itself. The toast is checked only after 400 ms
        // more of looper time.
        CytGalnoRioActivity again = open();
        Server.await(() -> again.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(ShadowToast.showedToast("你已被移出该家族"));
    }

    @Test
    public void aMutedMemberWhoMentionsIsOfferedTheServersTopUp() {
        // Mutes 阿明 through the API while 小白's session is still the current one, before switching
        // the login.
        Server.post(server, RuntimeData.getInstance().getUser().getSid(), "/api/families/forbidden",
                "family_id", String.valueOf(family), "user_id", String.valueOf(ming));
        login("13600002222", ming);
        RecyclerView list = open().findViewById(R.id.recyclerview);
        awaitRows(list, "阿明: 大家好", "小红: 晚上好", "阿明被禁言");
        // 阿明 is muted, and mentioning someone from the menu brings up the recharge dialog.
        menuItem(list, 1, "@TA").performClick();
        Server.await(() -> ShadowDialog.getLatestDialog() instanceof RechargeDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aMemberSeesNoMuteOrKickAndTheChatNeedsAFamily() {
        login("13600002222", ming);
        CytGalnoRioActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        awaitRows(list, "阿明: 大家好", "小红: 晚上好");
        // Row 1 is 小红's message. This call only waits for her menu to show, so the next lines can
        // check that it lacks mute and kick.
        menuItem(list, 1, "查看资料");
        assertEquals(null, find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "禁言"));
        assertEquals(null, find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "踢出"));

        // With a null form the screen has no family and finishes during setup.
        AppController.getInstance().put(CytGalnoRioActivity.class.getName() + "_form", null);
        CytGalnoRioActivity none = Robolectric.buildActivity(CytGalnoRioActivity.class).setup().get();
        assertTrue(none.isFinishing());
    }

    /**
     * Sets the id as well as the session.
     */
    private void login(String mobile, int id) {
        User user = new User();
        user.id = id;
        user.sid = server.createSession(mobile);
        RuntimeData.getInstance().setUser(user);
    }

    /** As AppRouter.openGalnoRio starts the chat for a family. */
    private CytGalnoRioActivity open() {
        Family f = new Family();
        f.setId(family);
        // The form must be stored before the start, because the activity reads it when it is
        // created.
        AppController.getInstance().put(CytGalnoRioActivity.class.getName() + "_form", f);
        return AppRouterTest.start(CytGalnoRioActivity.class, null);
    }

    private static void send(CytGalnoRioActivity activity, String text) throws InterruptedException {
        ChatInput2 input = activity.findViewById(R.id.chat_input);
        // Sleeps `ChatInput2.clickIntervalMs` of real time and then advances the looper 1100 ms,
        // so the send tap comes after that interval on both clocks.
        Thread.sleep(ChatInput2.clickIntervalMs);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        input.getEtContent().setText(text);
        input.findViewById(R.id.tv_send).performClick();
    }

    /** Taps the sender's avatar on the row; once the member's card came, the menu's item. */
    private static View menuItem(RecyclerView list, int row, String title) {
        // The dialog showing before the tap is remembered, so an already open dialog cannot
        // satisfy the wait.
        Dialog before = ShadowDialog.getLatestDialog();
        list.getChildAt(row).findViewById(R.id.iv_avatar).performClick();
        Server.await(() -> {
            Dialog menu = ShadowDialog.getLatestDialog();
            // The menu is accepted only once it contains `title`. Until the member's card arrives,
            // the item may be missing.
            return menu != null && menu != before && menu.isShowing() && find(menu.getWindow().getDecorView(), title) != null;
        });
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), title);
    }

    /**
     * Depth-first search for the first view whose text equals `text` exactly. It returns null when
     * no view matches, which the member-menu test relies on.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void awaitRows(RecyclerView list, String... rows) {
        Server.await(() -> rows(list).equals(List.of(rows)));
    }

    /** The messages shown: "sender: text", a notice as its text. */
    private static List<String> rows(RecyclerView list) {
        // Each call advances the looper 200 ms. Because `awaitRows` calls this repeatedly, pending
        // list updates keep running while it waits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.tv_nickname);
            String content = ((TextView) row.findViewById(R.id.tv_content)).getText().toString();
            // Notice rows have no `tv_nickname`, so they are kept as their content alone. For
            // example, a mute notice is stored as 阿明被禁言.
            rows.add(name == null ? content : name.getText() + ": " + content);
        }
        return rows;
    }
}
