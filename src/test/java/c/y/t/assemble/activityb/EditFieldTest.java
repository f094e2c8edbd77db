/*
 * Exercises the single-field editors against a local server, on a tall screen config so list rows
 * get laid out. start launches each editor, passing any starting value under EXTRA_PARAM. Most
 * editors hand their value back through their result, which result reads only after checking the
 * screen finished with RESULT_OK. tap, layout, row and find settle the main looper and force
 * measure and layout, so RecyclerView children exist before they are clicked. setUp signs in a
 * user whose id is read from the server's record, so saves can be checked both there and in
 * RuntimeData.
 */
package c.y.t.assemble.activityb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c.y.t.m.auth.editinfo.R;

import com.app.controller.AppController;
import com.app.model.RuntimeData;
import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.User;
import com.app.util.SPManager;
import com.bravatro.kiwi.view.VoiceRecordView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testutil.Server;
import testutil.Started;

/**
 * Job 4: the one-field editors (nickname and remark, self-introduction, occupation, tags, voice
 * tag), started as the router starts them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class EditFieldTest {
    /**
     * Started per test by setUp and stopped by tearDown.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = Server.start();
        // Resets what Started holds for these two screens, so launches from earlier tests do not
        // leak into this test's checks on started screens.
        Started.forget(CytNickNameActivity.class, CytEditInfoActivity.class);
        User user = new User();
        user.sid = server.createSession("13600008888");
        // The id is read from the server's record for the same number, so it matches the user the
        // server saves to.
        user.id = (Integer) server.userByMobile("13600008888").get("id");
        user.nickname = "小明";
        RuntimeData.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void nicknameIsSavedAndARemarkIsHandedBack() {
        // Opened from a family's page: the nickname is saved on the spot.
        SPManager.getInstance().putString("edit_nickname_show_commit_btn", "true");
        CytNickNameActivity activity = start(CytNickNameActivity.class, "小明");
        EditText edit = activity.findViewById(R.id.et_nickname);
        // The counter counts the two characters of the starting value.
        assertEquals("已输入2字", text(activity, R.id.tv_count));
        // Whitespace alone counts as empty, so the save is refused with a toast.
        edit.setText("  ");
        tap(activity.findViewById(R.id.tv_commit));
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        edit.setText("大明");
        assertEquals("已输入2字", text(activity, R.id.tv_count));
        tap(activity.findViewById(R.id.tv_commit));
        Server.await(() -> "大明".equals(RuntimeData.getInstance().getUser().getNickname()));
        // The screen finishes shortly after the save; 200 ms lets that pending step run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(activity.isFinishing());
        assertEquals("大明", server.userByMobile("13600008888").get("nickname"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // A remark: back hands the text to the opener, which saves it.
        UserOptionP option = new UserOptionP();
        option.setNickname("老王");
        option.setAction("edit_remark");
        // The form is stored in AppController under the class name plus "_form", the key the
        // screen reads when it starts.
        AppController.getInstance().put(CytNickNameActivity.class.getName() + "_form", option);
        activity = start(CytNickNameActivity.class, null);
        assertEquals("设置备注名", text(activity, R.id.txt_top_center));
        // In remark mode the commit button is hidden, so the text leaves only through back.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_commit).getVisibility());
        ((EditText) activity.findViewById(R.id.et_nickname)).setText("王哥");
        back(activity);
        assertEquals("王哥", result(activity));
    }

    @Test
    public void selfIntroductionIsHandedBackInOneLine() {
        CytMonologueActivity activity = start(CytMonologueActivity.class, "你好");
        assertEquals("内心独白", text(activity, R.id.txt_top_center));
        assertEquals("已输入2字", text(activity, R.id.tv_count));
        ((EditText) activity.findViewById(R.id.et_monologue)).setText(" 喜欢\r\n旅行 ");
        // " 喜欢\r\n旅行 " counts as 8: one space, two characters, \r, \n, two characters and one
        // space, so spaces and line breaks are counted even though the returned text drops them.
        assertEquals("已输入8字", text(activity, R.id.tv_count));
        tap(activity.findViewById(R.id.view_top_left));
        assertEquals("喜欢旅行", result(activity));
    }

    @Test
    public void occupationIsPickedFromTheServersGroups() {
        // Without the choices the editor leaves them, the picker closes at once.
        assertTrue(start(CytOccupationActivity.class, null).isFinishing());

        CytEditInfoActivity edit = start(CytEditInfoActivity.class, null);
        // The editor's rows depend on the user options loaded from the server, so the row lookup
        // waits for them.
        Server.await(() -> edit.widget.presenter.getUserOption() != null);
        tap(row(edit, "职业"));
        // The tap is only checked to start the picker; the picker used below is launched by the
        // test itself.
        assertEquals("CytOccupationActivity", Started.next());

        CytOccupationActivity activity = start(CytOccupationActivity.class, null);
        assertEquals("选择职业", text(activity, R.id.txt_top_center));
        RecyclerView main = activity.findViewById(R.id.recyclerview_mainjob);
        RecyclerView sub = activity.findViewById(R.id.recyclerview_subjob);
        tap(find(main, "教育"));
        // Picking a main group fills the sub list, which needs a layout pass before its rows can
        // be found.
        layout(sub);
        tap(find(sub, "教师"));
        assertEquals("教师", result(activity));
    }

    @Test
    public void tagsArePickedUpToTheServersCountAndKept() {
        CytTagActivity activity = start(CytTagActivity.class, null);
        Server.await(() -> ((ViewGroup) activity.findViewById(R.id.tag_grop)).getChildCount() > 0);
        assertEquals("个性标签", text(activity, R.id.txt_top_center));
        ViewGroup tags = activity.findViewById(R.id.tag_grop);
        // Six taps try to select six tags; the sixth is refused with a toast and stays unselected,
        // so at most five are held.
        for (int i = 0; i < 6; i++) {
            tap(tags.getChildAt(i));
        }
        assertEquals("最多选择5个标签", ShadowToast.getTextOfLatestToast());
        assertFalse(tags.getChildAt(5).isSelected());
        // Tapping the first tag again unselects it, leaving the second to fifth tags of the grid.
        tap(tags.getChildAt(0));
        // Going back saves the tags before the screen finishes, so the test waits for the finish
        // before reading them.
        tap(activity.findViewById(R.id.view_top_left));
        Server.await(activity::isFinishing);
        assertEquals("幽默,温柔,宅,吃货", result(activity));
        // The server keeps the tags as a list under personal_tags, and the cached user must hold
        // the same list.
        assertEquals(List.of("幽默", "温柔", "宅", "吃货"), ((Map<?, ?>) server.userByMobile("13600008888").get("personal_tags")).get("list"));
        assertEquals(List.of("幽默", "温柔", "宅", "吃货"), RuntimeData.getInstance().getUser().getPersonal_tags().getList());
    }

    @Test
    public void voiceTagIsRecordedAndUploaded() throws Exception {
        CytAudioTagActivity activity = start(CytAudioTagActivity.class, null);
        // The prompt text arrives from the server; tv_change must swap it for a different one.
        Server.await(() -> !text(activity, R.id.tv_content).isEmpty());
        String first = text(activity, R.id.tv_content);
        tap(activity.findViewById(R.id.tv_change));
        assertFalse(first.equals(text(activity, R.id.tv_content)));

        VoiceRecordView record = activity.findViewById(R.id.voice_record_view);
        // A one-second hold is under the screen's three-second minimum, so nothing is uploaded and
        // the upload count stays 0.
        record(record, 1);
        assertEquals("录音时间不能少于3秒", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.requestCount("/api/uploads/file"));

        // A five-second hold passes the minimum: the screen uploads the file, saves the URL and
        // duration, then finishes.
        record(record, 5);
        Server.await(activity::isFinishing);
        // Lets the toast posted around the finish appear before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("语音标签已上传", ShadowToast.getTextOfLatestToast());
        Map<String, Object> saved = server.userByMobile("13600008888");
        assertTrue(((String) saved.get("audio_url")).startsWith(server.url() + "/files/"));
        // The stored duration is the 5 seconds the button was held.
        assertEquals(5, saved.get("audio_duration"));
        assertEquals(1, saved.get("audio_status"));
    }

    /**
     * Holds the record button for the seconds given; the test's clip stands in for the microphone.
     */
    private static void record(VoiceRecordView view, int seconds) throws Exception {
        // Both events take their time from the uptime clock that idleFor advances, so the idle
        // between them sets the recording length.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The recording path is set once the press starts; content is written there so the upload
        // has a file to send.
        assertNotNull(view.getRecordingFilePath());
        Files.write(Paths.get(view.getRecordingFilePath()), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /**
     * Builds the Intent the way the router passes a single value, under EXTRA_PARAM; a null param
     * leaves the extra out, so the screen sees no starting value.
     */
    static <T extends Activity> T start(Class<T> cls, String param) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (param != null) {
            intent.putExtra(AppController.EXTRA_PARAM, param);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Asserts the screen is finishing with RESULT_OK before reading, so a missing result fails
     * here rather than as a null string later.
     */
    static String result(Activity activity) {
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getStringExtra(AppController.EXTRA_PARAM);
    }

    static void back(Activity activity) {
        // Dispatches a single ACTION_DOWN for the back key, which is enough for the remark editor
        // to hand its text back.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /**
     * A user's tap: not right after the previous one, which the screens drop as a double tap.
     */
    static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        v.performClick();
    }

    static void layout(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        // Exact specs force the list to measure and bind its children; without a layout pass a
        // RecyclerView has no children to scan.
        v.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 400, 1200);
    }

    /**
     * The row of the profile editor whose title is the text given.
     */
    static View row(Activity activity, String title) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        layout(list);
        // Only rows already laid out within the 1200-pixel height are scanned; a row further down
        // would not be found.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_title);
            // Rows with no tv_title view are skipped.
            if (t != null && title.contentEquals(t.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * The list row holding the text given.
     */
    static View find(RecyclerView list, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_name);
            // The whole text must match, unlike the prefix search used for dialogs.
            if (text.contentEquals(t.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no item " + text);
    }
}
