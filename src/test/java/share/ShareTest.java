/*
 * Shares a family and the user's invite through the share dialogs, against a stub server. setUp
 * creates two users who follow each other and a family owned by the logged-in user. It builds
 * MainActivity as the host for dialogs and a ShareParam of type "family". The first test opens the
 * family page's share dialog and covers its QR code, link copy and sending to a friend through
 * ShareSelectActivity, ending with the message the server stored. The second covers the invite
 * link dialog and the poster's invite code. Each dialog is awaited until its share field is set
 * from the server.
 */
package share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.share.ShareQrDialog;

import c.y.t.assemble.activityb.CytFamilyDetailActivity;
import c.y.t.m.share.R;

import com.app.controller.AppController;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.ShareParam;
import com.app.model.protocol.bean.User;
import com.bravatro.assemble.activity.MainActivity;

import java.util.List;

import k.i.w.i.share.select.ShareSelectActivity;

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

/**
 * Sharing a family from its page (the router's share dialog): its QR code, its link, and to a
 * friend; the invite's link and posters.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private StubServer server;
    private int me, ming, family;
    private MainActivity activity;
    private ShareParam param;

    @Before
    public void setUp() {
        server = Server.start();
        me = server.addUser("13900001111", "小白");
        ming = server.addUser("13900002222", "阿明");
        // The follow goes both ways, so the friend picker later lists exactly one user.
        server.follow(me, ming);
        server.follow(ming, me);
        family = server.addFamily("快乐家族", 0, me);
        User user = new User();
        user.id = me;
        user.sid = server.createSession("13900001111");
        RuntimeData.getInstance().setUser(user);
        // Built after the session is stored, so its requests carry it; the share dialogs opened by
        // open() use it as host.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        param = new ShareParam();
        param.setType("family");
        param.setId(String.valueOf(family));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aFamilyIsSharedFromItsPageAsQrCodeLinkAndToAFriend() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CytFamilyDetailActivity.class)
                .putExtra(AppController.EXTRA_PARAM, family + "");
        CytFamilyDetailActivity page = Robolectric.buildActivity(CytFamilyDetailActivity.class, intent).setup().get();
        // The share view can be missing or hidden until the page has loaded, so both are checked
        // on each poll.
        Server.await(() -> page.findViewById(c.tm.family.R.id.tv_share) != null && page.findViewById(c.tm.family.R.id.tv_share).isShown());
        page.findViewById(c.tm.family.R.id.tv_share).performClick();
        // Waits both for the share dialog to be the latest dialog and for its share data to have
        // loaded.
        Server.await(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog && ((ShareDialog) ShadowDialog.getLatestDialog()).share != null);
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        assertEquals("family", dialog.shareParam.getType());
        dialog.findViewById(R.id.tv_qr).performClick();
        // Tapping the QR option leaves a QR dialog as the latest dialog, with its bitmap already
        // generated.
        ShareQrDialog qr = (ShareQrDialog) ShadowDialog.getLatestDialog();
        assertNotNull(qr.qrBitmap);

        // Each option is tapped on a newly opened dialog from open(), not on the family page's
        // dialog.
        open().findViewById(R.id.tv_link).performClick();
        // Server base, then /s/family/<family id>?inviter=<own id>; for family 5 and user 1 the
        // path ends "/s/family/5?inviter=1".
        String url = server.url() + "/s/family/" + family + "?inviter=" + me;
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        open().findViewById(R.id.tv_friend).performClick();
        // The started intent is read from the application's shadow, and the activity is then built
        // from it by hand.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShareSelectActivity.class.getName(), next.getComponent().getClassName());
        ShareSelectActivity select = Robolectric.buildActivity(ShareSelectActivity.class, next).setup().get();
        RecyclerView friends = select.findViewById(c.y.t.assemble.R.id.recyclerview);
        // The looper is idled inside each poll, so list updates posted to the main thread land
        // between checks.
        Server.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return friends.getChildCount() == 1;
        });
        friends.getChildAt(0).performClick();
        Server.await(select::isFinishing);
        assertEquals("已分享给阿明", ShadowToast.getTextOfLatestToast());
        // Exactly one message from the sender's id, typed "share", carrying the invite text and
        // the same link that was copied.
        assertEquals(List.of(me + ":share:快来加入家族「快乐家族」 " + url), server.conversation(ming, me));
    }

    @Test
    public void theInviteLinkAndPostersCarryTheUsersCode() {
        ShareLinkDialog link = new ShareLinkDialog(activity, "link");
        link.show();
        Server.await(() -> link.share != null);
        // The nickname's invite line, a newline, then the invite URL with the user's id as
        // inviter.
        assertEquals("小白邀请你一起来玩\n" + server.url() + "/s/invite?inviter=" + me, ((TextView) link.findViewById(R.id.tv_link)).getText().toString());

        SharePosterDialog poster = new SharePosterDialog(activity, "poster");
        poster.show();
        Server.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return poster.posterList.getChildCount() == 1;
        });
        TextView code = poster.posterList.getChildAt(0).findViewById(R.id.tv_invitation_code);
        // The poster's invite code is the user's own id.
        assertEquals("邀请码:" + me, code.getText().toString());
    }

    /**
     * Opens a share dialog for the family parameter on the main activity and returns once its
     * share data has loaded.
     */
    private ShareDialog open() {
        ShareDialog dialog = new ShareDialog(activity, param);
        dialog.show();
        Server.await(() -> dialog.share != null);
        return dialog;
    }
}
