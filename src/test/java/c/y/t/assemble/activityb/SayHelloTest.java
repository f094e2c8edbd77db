/*
 * Robolectric tests the say-hello screen against a StubServer with four users, logged in as the
 * first. The list shows the other three users, and the button text shows the chat cards left. Each
 * greeting sent spends a card and takes that user off the list, and the server records it as
 * "sender: text". The second greeting fills the dialog from a saved phrase, handed back through
 * onActivityResult, and a blank text is refused before any request.
 */
package c.y.t.assemble.activityb;

import static c.y.t.assemble.activityb.ActiveUsersTest.awaitNames;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import c.t.sayhello.R;
import c.t.sayhello.SayHelloWidgetCT;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testutil.Started;
import testutil.Server;

@RunWith(RobolectricTestRunner.class)
public class SayHelloTest {
    private StubServer server;
    /**
     * ming and hong are kept to look up the greetings each of them got.
     */
    private int ming;
    private int hong;

    @Before
    public void setUp() {
        server = Server.start();
        server.addUser("13600001111", "小白");
        ming = server.addUser("13600002222", "阿明");
        hong = server.addUser("13600003333", "小红");
        server.addUser("13600004444", "小刚");
        User user = new User();
        user.sid = server.createSession("13600001111");
        RuntimeData.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void greetTwoUsersWithChatCards() {
        CytSayHelloActivity activity = Robolectric.buildActivity(CytSayHelloActivity.class).setup().get();
        SayHelloWidgetCT widget = activity.findViewById(R.id.widget);
        // The logged-in user is left out of the list.
        awaitNames(widget.recyclerView, "阿明", "小红", "小刚");
        assertEquals("剩余聊天卡 : 3 张", activity.btnRight.getText().toString());

        widget.recyclerView.getChildAt(0).findViewById(R.id.tv_say_hello).performClick();
        // Sending without editing uses the dialog's default greeting text.
        widget.dialog.findViewById(R.id.tv_send).performClick();
        awaitNames(widget.recyclerView, "小红", "小刚");
        assertEquals("剩余聊天卡 : 2 张", activity.btnRight.getText().toString());
        assertEquals(List.of("小白: 你好，很高兴认识你"), server.greetings(ming));

        widget.recyclerView.getChildAt(0).findViewById(R.id.tv_say_hello).performClick();
        assertEquals("小红", ((TextView) widget.dialog.findViewById(R.id.tv_nickname)).getText().toString());
        // The phrase button opens the saved-phrase list; its answer is then delivered by calling
        // the widget's onActivityResult directly with request code 28 and the "str" extra.
        widget.dialog.findViewById(R.id.tv_common_words).performClick();
        assertEquals("CytCommondWordsActivity", Started.next());
        widget.onActivityResult(28, Activity.RESULT_OK, new Intent().putExtra("str", "周末去爬山吗"));
        EditText content = widget.dialog.findViewById(R.id.et_content);
        assertEquals("周末去爬山吗", content.getText().toString());
        // A text of one space is refused with a toast, and no card is spent.
        content.setText(" ");
        widget.dialog.findViewById(R.id.tv_send).performClick();
        assertEquals("请输入打招呼内容", ShadowToast.getTextOfLatestToast());
        content.setText("周末去爬山吗");
        widget.dialog.findViewById(R.id.tv_send).performClick();
        awaitNames(widget.recyclerView, "小刚");
        assertEquals("剩余聊天卡 : 1 张", activity.btnRight.getText().toString());
        assertEquals(List.of("小白: 周末去爬山吗"), server.greetings(hong));
    }
}
