/*
 * Tests the own-album grid and the picture preview. The grid's first cell opens the system picker;
 * the pictures it returns are uploaded to the stub server, added to the grid and counted against
 * the limit, and tapping a picture cell opens the preview with the album list and that picture's
 * index. Deleting through a cell's confirm dialog removes the picture on the server and from the
 * grid. The preview test stores its form directly and pages through three pictures.
 */
package c.y.t.assemble.activityb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.form.AlbumListForm;

import c.y.t.assemble.R;

import com.app.controller.AppController;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.Album;
import com.app.model.protocol.bean.User;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testutil.Server;
import testutil.Started;

@RunWith(RobolectricTestRunner.class)
public class MyAlbumTest {
    private StubServer server;
    private int userId;

    @Before
    public void setUp() {
        server = Server.start();
        User user = new User();
        user.sid = server.createSession("13600008888");
        // The server's id for this mobile is kept both on the user and in userId, which the
        // server's album lookups take.
        userId = (Integer) server.userByMobile("13600008888").get("id");
        user.id = userId;
        RuntimeData.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void picturesAreAddedToTheAlbumAndDeletedFromIt() throws Exception {
        CytMyAlbumActivity activity = Robolectric.buildActivity(CytMyAlbumActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerview);
        // Waits until the screen has asked the server for the album once.
        Server.await(() -> server.requestCount("/api/albums/list") == 1);
        assertEquals("我的相册", ((TextView) activity.findViewById(R.id.txt_top_center)).getText().toString());

        tap(item(grid, 0));
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // An OK result with neither data nor clip picks nothing, so the choose-a-photo toast
        // follows.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent());
        assertEquals("请选择照片", ShadowToast.getTextOfLatestToast());

        tap(item(grid, 0));
        pick = shadowOf(activity).getNextStartedActivity();
        // Two picked files arrive as one ClipData with two items, as from a multi-select picker.
        ClipData clip = ClipData.newRawUri("", picture("photo_a"));
        clip.addItem(new ClipData.Item(picture("photo_b")));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, picked);
        // Three cells: the add cell at position 0 plus the two uploaded pictures.
        Server.await(() -> server.album(userId).size() == 2 && grid.getAdapter().getItemCount() == 3);
        assertEquals("2/8", ((TextView) activity.findViewById(R.id.tv_album_count)).getText().toString());
        List<String> album = server.album(userId);
        // Uploaded pictures are kept as server file URLs that keep the .png suffix.
        assertTrue(album.get(0).startsWith(server.url() + "/files/") && album.get(0).endsWith(".png"));

        tap(item(grid, 2));
        // Position 2 is the second picture, since position 0 is the add cell, so the preview opens
        // at index 1 of 2 pictures.
        assertEquals("CytPicturePreviewActivity", Started.next());
        AlbumListForm preview = Started.form(CytPicturePreviewActivity.class);
        assertEquals(userId + " 1/2", preview.getUserId() + " " + preview.getIndex() + "/" + preview.getAlbums().size());

        // Position 1 is the first picture, so after confirming only the second one stays on the
        // server.
        tap(item(grid, 1).findViewById(R.id.iv_delete));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Server.await(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList(album.get(1)), server.album(userId));
    }

    @Test
    public void previewPagesThroughThePictures() {
        AlbumListForm form = new AlbumListForm(userId, "my_album", 3,
                Arrays.asList(new Album("/a.png"), new Album("/b.png"), new Album("/c.png")));
        // Index 1 is the second picture, shown as 2/3 because the page text counts from 1.
        form.index = 1;
        AppController.getInstance().put(CytPicturePreviewActivity.class.getName() + "_form", form);
        CytPicturePreviewActivity activity = Robolectric.buildActivity(CytPicturePreviewActivity.class).setup().get();
        TextView page = activity.findViewById(R.id.tv_page);
        assertEquals("2/3", page.getText().toString());
        ViewPager pager = activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(2);
        assertEquals("3/3", page.getText().toString());
        pager.setCurrentItem(0);
        assertEquals("1/3", page.getText().toString());
    }

    private Uri picture(String name) throws Exception {
        File f = File.createTempFile(name, ".png");
        // Three bytes are enough here; the picker result only needs a file whose name ends in
        // .png.
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        return Uri.fromFile(f);
    }

    private static View item(RecyclerView grid, int position) {
        // A RecyclerView binds no view holders until it is measured and laid out; without this,
        // findViewHolderForAdapterPosition returns null and reading itemView throws.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A user's tap: not right after the previous one, which the screens drop as a double tap.
     */
    private static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        v.performClick();
    }
}
