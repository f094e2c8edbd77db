/*
 * Runs three account screens (binding a phone, the blacklist and feedback) against a stub server
 * that each test starts fresh and `tearDown` stops. The signed-in user goes into `RuntimeData`
 * before any screen opens. Each test opens the real activity with `EditFieldTest`'s static `start`
 * helper and drives it with `tap`, `text` and `layout`. It then checks two things: what the screen
 * shows (toasts, rows, dialog text) and what the stub server recorded. Any check that depends on a
 * server reply is wrapped in `Server.await`, so the asynchronous request has completed before the
 * assertion runs.
 */
package c.y.t.assemble.activityb;

import static c.y.t.assemble.activityb.EditFieldTest.layout;
import static c.y.t.assemble.activityb.EditFieldTest.start;
import static c.y.t.assemble.activityb.EditFieldTest.tap;
import static c.y.t.assemble.activityb.EditFieldTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import c.y.t.assemble.R;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testutil.Server;

/**
 * Jobs 3, 4 and 6: binding a phone with an SMS code, my blacklist, feedback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class AccountToolsTest {
    private StubServer server;
    private int userId;

    @Before
    public void setUp() {
        // A new server per test keeps users, sessions, blocks and feedback from one test out of
        // the next.
        server = Server.start();
        // Signed in with WeChat: no phone yet.
        userId = server.addUser("", "小明");
        User user = new User();
        // The session and the id both come from the stub server, so the app's requests and the
        // server's records refer to the same user.
        user.sid = server.createSessionFor(userId);
        user.id = userId;
        RuntimeData.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aPhoneIsBoundWithTheSmsCode() {
        CytBindMobileActivity activity = start(CytBindMobileActivity.class, null);
        assertEquals("绑定手机", text(activity, R.id.txt_top_center));
        ((EditText) activity.findViewById(R.id.et_mobile)).setText("1360000");
        // The seven-digit number is refused before any request goes out, which is why the toast
        // can be asserted without waiting.
        tap(activity.findViewById(R.id.tv_send_code));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_mobile)).setText("13600007777");
        tap(activity.findViewById(R.id.tv_send_code));
        // Waiting until the server has issued a code means `lastSmsCode` is not null when it is
        // read two lines down.
        Server.await(() -> server.lastSmsCode("13600007777") != null);
        Server.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activity.findViewById(R.id.et_code)).setText("000000".equals(server.lastSmsCode("13600007777")) ? "111111" : "000000");
        tap(activity.findViewById(R.id.tv_bind));
        Server.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activity.findViewById(R.id.et_code)).setText(server.lastSmsCode("13600007777"));
        tap(activity.findViewById(R.id.tv_bind));
        // Typing the issued code ends the screen, and finishing is the signal that the bind
        // request succeeded.
        Server.await(activity::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13600007777", server.user(userId).get("mobile"));
        // Checking the cached user as well as the server record means the screen must also update
        // `RuntimeData` after binding.
        assertEquals("13600007777", RuntimeData.getInstance().getUser().mobile);
    }

    @Test
    public void aBlockedUserIsTakenOffTheList() {
        int a = server.addUser("13600000001", "阿花");
        int b = server.addUser("13600000002", "小刚");
        server.block(userId, a);
        // Two users are blocked, and the list is expected to show 小刚 in the second row.
        server.block(userId, b);
        CytBlackListActivity activity = start(CytBlackListActivity.class, null);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Rows exist only after the reply fills the adapter, so the test waits for two items
        // before laying out and reading child views.
        Server.await(() -> list.getAdapter().getItemCount() == 2);
        layout(list);
        // Child index 1 is the second laid-out row, 小刚.
        View row = list.getChildAt(1);
        assertEquals("小刚", rowText(row, R.id.tv_nickname));
        tap(row);
        // The negative button cancels the dialog, so the block on 小刚 must still be there.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(server.blocks(userId, b));
        tap(row);
        // The confirmation text names the nickname of the row that was tapped.
        assertEquals("确定将小刚移出黑名单吗？", ((android.widget.TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString());
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // The row count drops only after the server accepts the removal; 阿花's block must be left
        // untouched.
        Server.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("已移出黑名单", ShadowToast.getTextOfLatestToast());
        assertFalse(server.blocks(userId, b));
        assertTrue(server.blocks(userId, a));
    }

    @Test
    public void feedbackIsSentWithItsPictures() throws Exception {
        CytFeedBackActivity activity = start(CytFeedBackActivity.class, null);
        // Empty content is rejected on the screen before anything is sent.
        tap(activity.findViewById(R.id.tv_submit));
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        tap(activity.findViewById(R.id.tv_add_image));
        // This is the picker intent the activity started; the test answers it with a result that
        // holds two picked files.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // `newRawUri` creates the first item with an empty label, and the second item is appended,
        // so the result carries two URIs.
        ClipData clip = ClipData.newRawUri("", picture("photo_a"));
        clip.addItem(new ClipData.Item(picture("photo_b")));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, picked);
        // "2/4" shows the two picked pictures against the screen's limit of four.
        assertEquals("2/4", text(activity, R.id.tv_image_number));
        ((EditText) activity.findViewById(R.id.et_content)).setText("视频卡顿");
        ((EditText) activity.findViewById(R.id.et_contact)).setText("wx123");
        tap(activity.findViewById(R.id.tv_submit));
        Server.await(activity::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        List<Map<String, String>> feedbacks = server.feedbacks();
        assertEquals(1, feedbacks.size());
        assertEquals("视频卡顿", feedbacks.get(0).get("content"));
        assertEquals("wx123", feedbacks.get(0).get("contact"));
        // `image_urls` is a comma-joined string: two uploads give two parts, and the first must be
        // served from the stub server's `/files/` path.
        String[] urls = feedbacks.get(0).get("image_urls").split(",");
        assertEquals(2, urls.length);
        assertTrue(urls[0].startsWith(server.url() + "/files/"));
    }

    /**
     * Reads the text of a `TextView` inside a row; this throws if the id is not a `TextView` in
     * that row.
     */
    private static String rowText(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Writes three bytes to a temporary `.png` so the upload has a real file to read; the bytes
     * are not a valid image.
     */
    private static Uri picture(String name) throws Exception {
        File f = File.createTempFile(name, ".png");
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        return Uri.fromFile(f);
    }
}
