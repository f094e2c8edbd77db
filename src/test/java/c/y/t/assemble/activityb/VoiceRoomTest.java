package c.y.t.assemble.activityb;

import static c.y.t.assemble.activityb.EditFieldTest.layout;
import static c.y.t.assemble.activityb.EditFieldTest.start;
import static c.y.t.assemble.activityb.EditFieldTest.tap;
import static c.y.t.assemble.activityb.EditFieldTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ServiceLocator;

import c.y.t.assemble.R;

import com.app.controller.AppController;
import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.VoiceRoomPrepare;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testutil.RecordingRouter;
import testutil.Server;

/**
 * Voice rooms: creating one; the page of a closed room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class VoiceRoomTest {
    private StubServer server;
    private RecordingRouter router;
    private int me;

    @Before
    public void setUp() {
        server = Server.start();
        router = RecordingRouter.install();
        User user = new User();
        user.sid = server.createSession("13600001111");
        me = server.addUser("13600001111", "小雨");
        user.id = me;
        RuntimeData.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** What the router's openCreateVoiceRoom asks the server before it opens the screen. */
    private VoiceRoomPrepare prepare(String familyId) {
        AtomicReference<VoiceRoomPrepare> reply = new AtomicReference<>();
        ServiceLocator.fightApi().prepareVoiceRoom(familyId, new RequestDataCallback<VoiceRoomPrepare>() {
            @Override
            public void dataCallback(VoiceRoomPrepare p) {
                reply.set(p);
            }
        });
        Server.await(() -> reply.get() != null);
        return reply.get();
    }

    @Test
    public void createAVoiceRoomWithAModeAndAPassword() {
        VoiceRoomPrepare prepare = prepare("7");
        prepare.setId("7");
        AppController.getInstance().put(CytmCreateVoiveRoomActivity.class.getName() + "_form", prepare);
        CytmCreateVoiveRoomActivity activity = start(CytmCreateVoiveRoomActivity.class, null);
        assertEquals("小雨的语音房", text(activity, R.id.et_name));
        RecyclerView modes = activity.findViewById(R.id.recyclerview);
        layout(modes);
        assertEquals(3, modes.getChildCount());

        ((EditText) activity.findViewById(R.id.et_name)).setText(" ");
        tap(activity.findViewById(R.id.tv_create));
        assertEquals("请输入房间名称", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.requestCount("/api/voice_rooms/create"));

        ((EditText) activity.findViewById(R.id.et_name)).setText("夜聊");
        ((EditText) activity.findViewById(R.id.et_password)).setText("1234");
        modes.getChildAt(1).performClick();
        tap(activity.findViewById(R.id.tv_create));
        Server.await(() -> activity.isFinishing());
        assertEquals("openVoiceRoom 1", router.calls.get(router.calls.size() - 1));
        assertEquals(Map.of("id", "1", "name", "夜聊", "mode", "K歌", "password", "1234", "family_id", "7"), server.openVoiceRoomOf(me));
        assertTrue(prepare("7").getError_reason().contains("已经开了"));
    }

    @Test
    public void aClosedRoomShowsItsOwnerToFollow() {
        int owner = server.addUser("13600002222", "阿杰");
        KiwiVoiceRoomFinishActivity activity = start(KiwiVoiceRoomFinishActivity.class, String.valueOf(owner));
        Server.await(() -> "阿杰".equals(text(activity, R.id.tv_nickname)));
        assertEquals("关注", text(activity, R.id.tv_follow));
        tap(activity.findViewById(R.id.tv_follow));
        Server.await(() -> "已关注".equals(text(activity, R.id.tv_follow)));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        tap(activity.findViewById(R.id.tv_follow));
        assertEquals(1, server.requestCount("/api/follows/create"));
        KiwiVoiceRoomFinishActivity again = start(KiwiVoiceRoomFinishActivity.class, String.valueOf(owner));
        Server.await(() -> "已关注".equals(text(again, R.id.tv_follow)));

        KiwiVoiceRoomFinishActivity mine = start(KiwiVoiceRoomFinishActivity.class, String.valueOf(me));
        Server.await(() -> "小雨".equals(text(mine, R.id.tv_nickname)));
        assertEquals(android.view.View.GONE, mine.findViewById(R.id.tv_follow).getVisibility());
        tap(mine.findViewById(R.id.tv_backhome));
        assertTrue(mine.isFinishing());
    }
}
