/*
 * Tests the profile data tab fragment hosted in a plain BaseActivity, and the user transition
 * screen. The tab's user and isSelf fields are set directly by the test rather than loaded, and
 * each tap is checked through Started, which records the screens started and the form each one was
 * given. The shared tap helper advances the main looper clock before every click.
 */
package c.t.userdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import app.userdetail.R;

import c.y.t.assemble.activityb.CytUserTransitionActivity;

import com.app.controller.AppController;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.User;
import com.app.activity.BaseActivity;
import com.module.usertransition.CytUserTransitionWidget;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testutil.Started;

/**
 * The profile "data" tab as a profile screen hosts it (it gives the tab its user), and the user
 * transition screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CTUserDataFragmentTest {

    @Test
    public void rowsHandOnForOwnAndOthersProfileAndTheIdIsCopied() {
        CTUserDataFragment fragment = new CTUserDataFragment();
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();

        // No user yet: the rows do nothing.
        tap(root.findViewById(R.id.rl_personal_info));
        // Started.next() yields an empty string when no screen was started. With no user set, the
        // rows start nothing.
        assertEquals("", Started.next());

        User other = new User();
        other.id = 1234;
        other.real_person_status = 1;
        other.family = new Family();
        other.family.id = 77;
        // The fragment reads this same User object on each tap, so later changes to other take
        // effect without assigning it again.
        fragment.user = other;
        tap(root.findViewById(R.id.rl_hobbies));
        assertEquals("CytEditInfoActivity", Started.next());
        // The edit screen is given a form whose getId is the shown user's id, and the tap also
        // stores AutoScroolPosition as true in AppController.
        assertEquals(1234, Started.<User>form(c.y.t.assemble.activityb.CytEditInfoActivity.class).getId());
        assertEquals(Boolean.TRUE, AppController.getInstance().getValue("AutoScroolPosition", true));
        // Six taps follow but only four screens are expected in the list checked at the end. The
        // authentication tap on another's profile starts nothing, and the family tap starts the
        // family screen with family id 77.
        tap(root.findViewById(R.id.rl_authentication));
        tap(root.findViewById(R.id.rl_family));
        tap(root.findViewById(R.id.tv_copy_uid));
        // Copying the UID puts the numeric id on the system clipboard as text, e.g. 1234 becomes
        // "1234", and shows a toast.
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("1234", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        // From here on the tab behaves as the viewer's own profile, which changes what the
        // personal tag and authentication rows start.
        fragment.isSelf = true;
        tap(root.findViewById(R.id.rl_personal_tag));
        tap(root.findViewById(R.id.rl_authentication));
        // Only one of the two authentication taps around this status change adds a screen to the
        // expected list.
        other.real_person_status = 2;
        tap(root.findViewById(R.id.rl_authentication));
        tap(root.findViewById(R.id.rl_noble));
        // The noble page URL is built from RuntimeData's current base URL plus "/m/users/my_noble"
        // and opened in WebActivity.
        assertEquals("[CytFamilyDetailActivity 77, CytEditInfoActivity, CytLivingCertifActivity, WebActivity "
                + com.app.model.RuntimeData.getInstance().urlManager.currentUrl + "/m/users/my_noble]", Started.next(4).toString());
    }

    @Test
    public void userTransitionStartsItsWidget() {
        // setup drives the activity through create, start and resume, so the widget is already
        // bound when it is looked up.
        CytUserTransitionActivity activity = Robolectric.buildActivity(CytUserTransitionActivity.class).setup().get();
        CytUserTransitionWidget widget = activity.findViewById(c.y.t.assemble.R.id.widget);
        assertSame(activity, widget.getActivity());
        assertSame(widget, activity.widget);
        assertEquals("UserTransitionActivity", activity.className);
        // Launching the transition screen must not start any other activity by itself.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Advancing the looper 600 ms first runs pending main-thread work and spaces consecutive
     * clicks in looper time.
     */
    private static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        v.performClick();
    }
}
