/*
 * Drives GroupChatPresenter against a StubServer that setUp seeds with three users, one group
 * holding all three and two messages; setUp also logs in the first user through RuntimeData. The
 * view is a dynamic Proxy that records each called method's name into shown, plus the first
 * argument when it is a String. This lets assertions check toasts and dialogs without a widget.
 * Each step fires an asynchronous request, and Server.await polls until the presenter or the
 * server reflects it.
 */
package app.groupchat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.GroupChat;
import com.app.model.protocol.bean.User;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import testutil.Server;

/**
 * The group chat room's presenter against the stand-in server (its widget is not built yet):
 * members' messages, sending, @mention, recall, mute, kick and red packets.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatPresenterTest {
    private StubServer server;
    private int me;
    private int ming;
    private int hong;
    private int group;
    private final List<String> shown = new ArrayList<>();

    @Before
    public void setUp() {
        server = Server.start();
        me = server.addUser("13600001111", "小白");
        ming = server.addUser("13600002222", "阿明");
        hong = server.addUser("13600003333", "小红");
        group = server.addGroup("交友广场", 500, me, ming, hong);
        server.addGroupMessage(group, ming, "大家好");
        server.addGroupMessage(group, hong, "晚上好");
        User user = new User();
        user.id = me;
        user.sid = server.createSession("13600001111");
        RuntimeData.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void chatInTheGroupAndManageItsMembers() {
        GroupChatView view = (GroupChatView) Proxy.newProxyInstance(GroupChatView.class.getClassLoader(),
                new Class<?>[]{GroupChatView.class}, (proxy, method, args) -> {
                    shown.add(method.getName() + (args != null && args.length > 0 && args[0] instanceof String ? " " + args[0] : ""));
                    return null;
                });
        GroupChatPresenter presenter = new GroupChatPresenter(view);
        GroupChat groupChat = new GroupChat();
        groupChat.id = group;
        presenter.bindGroup(groupChat);
        presenter.reloadHistory();
        // History comes back oldest first, so index 0 is the first message seeded in setUp.
        Server.await(() -> presenter.getChatList().size() == 2);
        assertEquals("阿明", presenter.getChat(0).getSender().getNickname());
        assertEquals("晚上好", presenter.getChat(1).getContentObject().getContent());

        presenter.sendTextWithTop("我来了", 0);
        Server.await(() -> server.groupMessages(group).size() == 3);
        presenter.sendNormalText("@阿明 你好", 0, String.valueOf(ming));
        Server.await(() -> server.groupMessages(group).size() == 4);
        // The server stores a message as the sender's nickname, the JSON content, then @ and the
        // mentioned id. This is the fourth entry, after the two seeded ones and the
        // sendTextWithTop message.
        assertEquals("小白: {\"content\":\"@阿明 你好\"} @" + ming, server.groupMessages(group).get(3));
        // The first pending chat is the sendTextWithTop message, which is the server's third entry
        // (index 2). That is why recalling it rewrites get(2). The test first waits for its status
        // to reach 1.
        Chat sent = presenter.pendingChats.get(0);
        Server.await(() -> sent.getStatus() == 1);
        presenter.recallMessage(sent);
        Server.await(() -> server.groupMessages(group).get(2).equals("小白: recalled"));
        Server.await(() -> sent.isTip());

        // a member's new message arrives when the history is read again
        server.addGroupMessage(group, ming, "欢迎");
        // The reload picks up the recalled entry as tip text and the new member message, giving
        // five: two seeded, the recalled one, the mention and the new one.
        presenter.reloadHistory();
        Server.await(() -> presenter.getChatList().size() == 5);
        assertEquals("小白撤回了一条消息", presenter.getChat(2).getContentObject().getContent());

        presenter.banSpeech(ming);
        Server.await(() -> shown.contains("showToast 已禁言"));
        assertEquals(List.of(ming), server.groupMuted(group));
        presenter.kickUser(hong);
        Server.await(() -> shown.contains("showToast 已踢出"));
        assertEquals(List.of(me, ming), server.groupMembers(group));

        // With the user's coins at 0, a red packet of 100 split into 2 pays 50 on the first claim.
        // The second claim only reports that it was already taken and leaves the balance at 50.
        server.setCoins(me, 0);
        server.addGroupRedPacket(group, ming, 100, 2);
        presenter.reloadHistory();
        Server.await(() -> presenter.getChatList().size() == 6 && presenter.getChat(5).isRedPacket());
        presenter.receiveRedPacket(5);
        Server.await(() -> presenter.getChat(5).getRedPacket().getStatus() == 1);
        assertEquals(50, server.coins(me));
        assertTrue(shown.contains("showRedPacket"));
        presenter.receiveRedPacket(5);
        Server.await(() -> shown.contains("showToast 你已经领过这个红包了"));
        assertEquals(50, server.coins(me));
    }

    @Test
    public void anUnreadMentionStillPointsAtItsMessageOnceOlderMessagesLoad() {
        // Nineteen messages plus the two seeded ones and the mention make 22, while the first
        // reload shows 20. So the mention is the newest, and loadMoreChats brings in the two
        // oldest. Every position shifts by 2, and getFirstMentionPosition has to follow that
        // shift.
        for (int i = 1; i <= 19; i++) {
            server.addGroupMessage(group, hong, "第" + i + "条");
        }
        Server.post(server, server.createSession("13600002222"), "/api/groups/messages/send", "group_id", String.valueOf(group),
                "content_type", "text/normal", "content", "{\"content\":\"@小白 在吗\"}", "mention_ids", String.valueOf(me));
        GroupChatView view = (GroupChatView) Proxy.newProxyInstance(GroupChatView.class.getClassLoader(),
                new Class<?>[]{GroupChatView.class}, (proxy, method, args) -> null);
        GroupChatPresenter presenter = new GroupChatPresenter(view);
        GroupChat groupChat = new GroupChat();
        groupChat.id = group;
        presenter.bindGroup(groupChat);
        presenter.reloadHistory();
        Server.await(() -> presenter.getChatList().size() == 20);
        assertEquals("@小白 在吗", presenter.getChat(presenter.getFirstMentionPosition()).getContentObject().getContent());

        presenter.loadMoreChats();
        Server.await(() -> presenter.getChatList().size() == 22);
        assertEquals("@小白 在吗", presenter.getChat(presenter.getFirstMentionPosition()).getContentObject().getContent());
    }
}
