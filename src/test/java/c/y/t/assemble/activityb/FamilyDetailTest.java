/*
 * Seeds the family 星河 with 阿明 and 小红 and the family 月光 with 小刚, and leaves 小白 in neither. `open`
 * logs in with the given mobile and starts the detail screen for whichever family the `family`
 * field holds at that moment. The first test covers three users: one already in another family, an
 * outsider who applies, and a member who claims the daily bonus and opens the members and
 * management screens. The second test checks that only a password-protected voice room shows the
 * private marker.
 */
package c.y.t.assemble.activityb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import c.tm.family.R;

import com.app.controller.AppController;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.User;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testutil.Server;
import testutil.Started;

@RunWith(RobolectricTestRunner.class)
public class FamilyDetailTest {
    private StubServer server;
    private int me;
    private int hong;
    private int family;
    private int moon;

    @Before
    public void setUp() {
        server = Server.start();
        me = server.addUser("13600001111", "小白");
        int ming = server.addUser("13600002222", "阿明");
        hong = server.addUser("13600003333", "小红");
        int gang = server.addUser("13600004444", "小刚");
        // 小白 belongs to neither family, so only 小白 can apply successfully.
        family = server.addFamily("星河", 10, ming, hong);
        // 小刚 is in 月光, which makes his application to 星河 fail.
        moon = server.addFamily("月光", 50, gang);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void applyToJoinAndClaimTheDailyBonus() {
        CytFamilyDetailActivity activity = open("13600004444");
        Server.await(() -> "星河".equals(text(activity, R.id.tv_family_name)));
        // The count 2 comes from 阿明 and 小红.
        assertEquals("家族成员(2)", text(activity, R.id.tv_family_members));
        activity.findViewById(R.id.tv_apply).performClick();
        Server.await(() -> "你已加入其他家族".equals(ShadowToast.getTextOfLatestToast()));

        CytFamilyDetailActivity mine = open("13600001111");
        Server.await(() -> mine.findViewById(R.id.tv_apply).getVisibility() == View.VISIBLE);
        mine.findViewById(R.id.tv_apply).performClick();
        Server.await(() -> "申请已发出，等待族长审核".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of(me), server.applicants(family));

        CytFamilyDetailActivity member = open("13600003333");
        Server.await(() -> member.findViewById(R.id.tv_daily_bonus).getVisibility() == View.VISIBLE);
        // A member is given the bonus button and not the apply button.
        assertEquals(View.GONE, member.findViewById(R.id.tv_apply).getVisibility());
        member.findViewById(R.id.tv_daily_bonus).performClick();
        Server.await(() -> member.findViewById(R.id.tv_daily_bonus).getVisibility() == View.GONE);
        assertEquals("签到成功，获得10金币", ShadowToast.getTextOfLatestToast());
        // 小红 starts with no coins, so the 10-coin bonus leaves exactly 10.
        assertEquals(10, server.coins(hong));

        // 600 ms of looper time is run before each of the next two taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        member.findViewById(R.id.rl_members_container).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        member.findViewById(R.id.iv_more).performClick();
        // Both taps start an activity. The members screen and the management screen must each
        // receive this family as their form.
        assertEquals(List.of("CytFamilyMembersActivity", "CytmManagementFamilyActivity"), Started.next(2));
        assertEquals(family, ((Family) Started.form(CytFamilyMembersActivity.class)).getId());
        assertEquals(family, ((Family) Started.form(CytmManagementFamilyActivity.class)).getId());
    }

    @Test
    public void onlyAPrivateVoiceRoomIsMarkedPrivate() {
        // 阿明 creates the room with a password, which is what makes the marker show.
        Server.post(server, server.createSession("13600002222"), "/api/voice_rooms/create",
                "name", "悄悄话", "mode", "聊天", "password", "1234", "family_id", String.valueOf(family));
        CytFamilyDetailActivity locked = open("13600003333");
        Server.await(() -> locked.findViewById(R.id.rl_voice_room).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.tv_is_private).getVisibility());

        // Reassigning the field makes the next `open` show 月光. Its room is created without a
        // password.
        family = moon;
        server.createFamilyVoiceRoom(family, "夜聊");
        CytFamilyDetailActivity open = open("13600004444");
        Server.await(() -> open.findViewById(R.id.rl_voice_room).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, open.findViewById(R.id.tv_is_private).getVisibility());
    }

    /**
     * Only the session is set, and the current value of `family` is read at call time.
     */
    private CytFamilyDetailActivity open(String mobile) {
        User user = new User();
        user.sid = server.createSession(mobile);
        RuntimeData.getInstance().setUser(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CytFamilyDetailActivity.class)
                .putExtra(AppController.EXTRA_PARAM, family + "");
        return Robolectric.buildActivity(CytFamilyDetailActivity.class, intent).setup().get();
    }

    private static String text(CytFamilyDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
