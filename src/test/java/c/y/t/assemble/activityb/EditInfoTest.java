/*
 * Tests the profile screen against a local server that is started fresh for each test. The first
 * test makes one account take the nickname 大明. It then logs in as a second account and edits the
 * avatar, nickname, height and self-introduction. Saving with 大明 is refused, and saving with
 * another nickname succeeds. The second test opens the auth variant twice: once with a form object
 * holding another user, which it only shows, and once without, where the user edits their own
 * profile and it saves on back. `login` puts a User carrying a server session into `RuntimeData`,
 * and the screens and API calls use that user.
 */
package c.y.t.assemble.activityb;

import static c.y.t.assemble.activityb.EditFieldTest.row;
import static c.y.t.assemble.activityb.EditFieldTest.start;
import static c.y.t.assemble.activityb.EditFieldTest.tap;
import static c.y.t.assemble.activityb.EditFieldTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.api.ServiceLocator;

import c.y.t.m.auth.editinfo.R;

import com.app.controller.AppController;
import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testutil.Server;
import testutil.Started;

/**
 * Job 3: editing one's profile in both modes, and reading another user's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class EditInfoTest {
    /**
     * Created in `setUp` and stopped in `tearDown`, so no accounts or sessions carry over from one
     * test to the next.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = Server.start();
        Started.forget(CytEditInfoActivity.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Replaces the current user with one bound to a new session for `mobile` and to that account's
     * id. Sex is preset to 1 with the text 男, which is what the gender row shows at the start of
     * the first test.
     */
    private User login(String mobile, String nickname) {
        User user = new User();
        user.sid = server.createSession(mobile);
        // The cast requires the server's record to hold the id as an `Integer`; any other type
        // throws `ClassCastException` here.
        user.id = (Integer) server.userByMobile(mobile).get("id");
        user.nickname = nickname;
        user.sex = 1;
        user.sex_text = "男";
        RuntimeData.getInstance().setUser(user);
        return user;
    }

    @Test
    public void avatarNicknameHeightAndSelfIntroductionAreSaved() throws Exception {
        // Someone else already goes by 大明.
        login("13600001111", "");
        Map<String, String> taken = Map.of("nickname", "大明");
        // The one-element array lets the anonymous callback set a flag that the lambda passed to
        // `Server.await` can read.
        boolean[] done = new boolean[1];
        ServiceLocator.roomApi().updateUserInfo(taken, new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User user) {
                done[0] = true;
            }
        });
        Server.await(() -> done[0]);

        // Logging in again replaces the first account. The nickname 小明 is what the edit screen
        // later hands to the nickname screen.
        login("13600002222", "小明");
        CytEditInfoActivity activity = start(CytEditInfoActivity.class, null);
        assertEquals("编辑资料", text(activity, R.id.txt_top_center));
        assertEquals("男", ((TextView) row(activity, "性别").findViewById(R.id.tv_content)).getText().toString());

        tap(activity.findViewById(R.id.iv_avatar));
        // A four-byte temp file is enough for the pick result. Its upload is what gives the saved
        // `avatar_url` a `/files/` path.
        File image = File.createTempFile("avatar", ".png");
        Files.write(image.toPath(), new byte[]{1, 2, 3, 4});
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));

        tap(row(activity, "昵称"));
        Intent nickname = shadowOf(activity).getNextStartedActivity();
        // The target class and the extra are joined into one string, so a single assert checks
        // both.
        assertEquals(CytNickNameActivity.class.getName() + " 小明", nickname.getComponent().getClassName() + " " + nickname.getStringExtra(AppController.EXTRA_PARAM));
        // Choosing 大明, which the first account already holds, makes the first save fail.
        shadowOf(activity).receiveResult(nickname, Activity.RESULT_OK, new Intent().putExtra(AppController.EXTRA_PARAM, "大明"));
        assertEquals("大明", ((TextView) row(activity, "昵称").findViewById(R.id.tv_content)).getText().toString());

        // Waits for the user options to load before opening the height picker, because the picker
        // is filled from them.
        Server.await(() -> activity.widget.presenter.getUserOption() != null);
        tap(row(activity, "身高"));
        // The picker is confirmed without scrolling, so its initial value is taken; here that
        // gives 170cm.
        confirmPicker();
        assertEquals("170cm", ((TextView) row(activity, "身高").findViewById(R.id.tv_content)).getText().toString());
        ((EditText) activity.findViewById(R.id.ed_monologue)).setText("爱 旅行");

        // The first save uses the taken nickname. It must show the toast and leave the activity
        // open.
        tap(activity.findViewById(R.id.txt_top_right));
        Server.await(() -> "昵称已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        // Feeds the new nickname to the widget's result handler directly, instead of going back
        // through the nickname screen.
        activity.widget.onActivityResult(17, Activity.RESULT_OK, new Intent().putExtra(AppController.EXTRA_PARAM, "阿明"));
        tap(activity.findViewById(R.id.txt_top_right));
        Server.await(activity::isFinishing);
        Map<String, Object> saved = server.userByMobile("13600002222");
        assertEquals("阿明", saved.get("nickname"));
        assertEquals("170cm", saved.get("height_text"));
        // The text was typed as "爱 旅行" but is stored without the space.
        assertEquals("爱旅行", saved.get("monologue"));
        assertTrue(((String) saved.get("avatar_url")).startsWith(server.url() + "/files/"));
        assertEquals("阿明", RuntimeData.getInstance().getUser().getNickname());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void reviewModeShowsAnotherUserAndSavesOnLeaving() {
        login("13600003333", "小明");
        User other = new User();
        other.id = 99;
        other.nickname = "小红";
        other.sex_text = "女";
        other.occupation = "教师";
        other.personal_tags.list = List.of("阳光", "文艺");
        // The auth activity reads the object stored under its class name plus `_form`. A user here
        // puts the screen in the mode that shows that user, so the title becomes their nickname.
        AppController.getInstance().put(CytEditInfoActivityAuth.class.getName() + "_form", other);
        CytEditInfoActivityAuth activity = start(CytEditInfoActivityAuth.class, null);
        assertEquals("小红", text(activity, R.id.txt_top_center));
        assertEquals("教师", ((TextView) row(activity, "职业").findViewById(R.id.tv_content)).getText().toString());
        // Only looks up the tag row; the result is not used.
        row(activity, "我的标签");
        tap(row(activity, "职业"));
        // In this mode, tapping a row starts no other activity.
        assertEquals("", Started.next());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // Clearing the form key makes the next start edit the logged-in user's own profile.
        AppController.getInstance().put(CytEditInfoActivityAuth.class.getName() + "_form", null);
        CytEditInfoActivityAuth own = start(CytEditInfoActivityAuth.class, null);
        assertEquals("编辑资料", text(own, R.id.txt_top_center));
        Server.await(() -> own.widget.presenter.getUserOption() != null);
        tap(row(own, "情感"));
        confirmPicker();
        own.onBackPressed();
        // Leaving with back is what saves. 未婚 is the marriage picker's initial value, confirmed
        // unchanged.
        Server.await(() -> "未婚".equals(server.userByMobile("13600003333").get("marriage")));
    }

    /**
     * Clicks 确定 in the most recent dialog. If no such view exists, `findText` returns null and the
     * click throws.
     */
    private static void confirmPicker() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View ok = findText(dialog.getWindow().getDecorView(), "确定");
        ok.performClick();
    }

    /**
     * Depth-first search that returns the first `TextView` whose text equals `text`, taking
     * children in order, or null when none matches. `contentEquals` compares the text as a
     * `CharSequence`, so styled text also matches.
     */
    private static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
