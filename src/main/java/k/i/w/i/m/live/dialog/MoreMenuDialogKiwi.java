/*
 * Fills one vertical container with plain text rows, and each row runs its Runnable when tapped.
 * setData builds the host's rows, which forward to the MenuCallback. setRoom builds the viewer's
 * rows, which forward to the MoreMenuListener. So the matching setter must be called before a row
 * is tapped. Both fill methods first empty the container, so calling either again replaces the
 * rows rather than adding to them, and the last call decides which audience the menu serves.
 */
package k.i.w.i.m.live.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The live room's "more" menu. The host's menu (setCallback, setData) switches the PK entry and
 * opens the effects, live and room settings, the PK record and the beauty panel; the viewer's
 * (setListener, setRoom) reports, manages effects, clears the screen, shares and gives feedback.
 */
public class MoreMenuDialogKiwi extends Dialog {
    /**
     * The dialog's only content view; addRow appends to it, so rows appear in the order they are
     * added.
     */
    public LinearLayout content;
    public MenuCallback callback;
    public MoreMenuListener listener;
    public int roomId;
    /**
     * Kept from the last setData call; the PK row's label and argument use the final parameter
     * captured when the row was built, not this field.
     */
    public int fightStatus;

    public interface MenuCallback {
        void onPkSwitchChanged(boolean show);

        void onEffectsClick();

        void onLiveSettingClick();

        void onPkRecordClick();

        void onRoomSettingClick();

        void onBeautyClick();
    }

    public interface MoreMenuListener {
        void onReport();

        void onEffectsManage();

        void onClearScreen();

        void onShare();

        void onFeedback();

        void onSwitch(boolean checked);
    }

    public MoreMenuDialogKiwi(Activity activity) {
        super(activity);
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        setContentView(content);
    }

    public void setCallback(MenuCallback callback) {
        this.callback = callback;
    }

    public void setListener(MoreMenuListener listener) {
        this.listener = listener;
    }

    /**
     * The host's menu for the room; fightStatus 1 is the PK entry shown, and its row offers to
     * close it.
     */
    public void setData(int roomId, int unused, final int fightStatus) {
        this.roomId = roomId;
        this.fightStatus = fightStatus;
        // Without clearing, a second call would stack a second set of rows under the first.
        content.removeAllViews();
        // The label and the reported value come from the same test. With fightStatus 1, the row
        // reads as closing, and a tap calls onPkSwitchChanged(true). With 0 or any other value, it
        // reads as opening and reports false.
        addRow(fightStatus == 1 ? "关闭PK" : "开启PK", new Runnable() {
            public void run() {
                callback.onPkSwitchChanged(fightStatus == 1);
            }
        });
        addRow("特效管理", new Runnable() {
            public void run() {
                callback.onEffectsClick();
            }
        });
        addRow("直播设置", new Runnable() {
            public void run() {
                callback.onLiveSettingClick();
            }
        });
        addRow("PK记录", new Runnable() {
            public void run() {
                callback.onPkRecordClick();
            }
        });
        addRow("房间设置", new Runnable() {
            public void run() {
                callback.onRoomSettingClick();
            }
        });
        addRow("美颜", new Runnable() {
            public void run() {
                callback.onBeautyClick();
            }
        });
    }

    /**
     * The viewer's menu for the room.
     */
    public void setRoom(int roomId, int role) {
        this.roomId = roomId;
        // Clearing here also removes any host rows left by an earlier setData call.
        content.removeAllViews();
        addRow("举报", new Runnable() {
            public void run() {
                listener.onReport();
            }
        });
        addRow("特效管理", new Runnable() {
            public void run() {
                listener.onEffectsManage();
            }
        });
        addRow("清屏", new Runnable() {
            public void run() {
                listener.onClearScreen();
            }
        });
        addRow("分享", new Runnable() {
            public void run() {
                listener.onShare();
            }
        });
        addRow("意见反馈", new Runnable() {
            public void run() {
                listener.onFeedback();
            }
        });
    }

    /**
     * Padding is given in raw pixels (40 left and right, 30 top and bottom), so the rows' size
     * varies with screen density.
     */
    private void addRow(String text, final Runnable action) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setPadding(40, 30, 40, 30);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action.run();
            }
        });
        content.addView(row);
    }
}
