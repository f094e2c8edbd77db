/*
 * A text view that stands for the room's air drop. It shows itself while it holds activities or an
 * air drop and hides when it holds neither. Tapping to open only asks the listener to refresh. The
 * host side or the viewer side reacts through the listener methods it overrides. release drops the
 * listener and the held data, but leaves the visibility as it is.
 */
package k.i.w.i.m.airdropview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.app.model.protocol.bean.AirDrop;
import com.app.model.protocol.bean.AirDropActivities;

/**
 * The room's air-drop entry: shown while the room has air-drop activities; opening it asks the
 * listener for the room's current ones. The host's listener sends and receives air drops, the
 * viewer's joins them.
 */
public class AirDropView extends AppCompatTextView {
    public AirDropListener listener;
    public String intentFrom;
    public String roomId;
    public AirDropActivities activities;
    public AirDrop airDrop;

    /**
     * Every method has an empty default, so each side overrides only the events it handles.
     */
    public interface AirDropListener {
        default void onSendAirDrop(String num, String isAuto, String intervalTime) {
        }

        default void onReceive(AirDropActivities airDrop) {
        }

        default void onRefresh() {
        }

        default void onSendGift() {
        }

        default void onReceive(String chance, String status, String shareUrl) {
        }

        default void onJoin(AirDropActivities activities) {
        }

        default void onOpenGift() {
        }
    }

    public AirDropView(Context context) {
        super(context);
    }

    public AirDropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(AirDropListener listener) {
        this.listener = listener;
    }

    public void setIntentFrom(String intentFrom) {
        this.intentFrom = intentFrom;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Without a listener, for example after release, opening does nothing.
     */
    public void openAirDrop() {
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /**
     * Only stores the activities; the visibility changes later, through resume or updateAirDrop.
     */
    public void setActivities(AirDropActivities activities) {
        this.activities = activities;
    }

    public void showActivities(AirDropActivities activities) {
        // Decides by the argument, not by the stored activities: null hides the view, anything
        // else shows it.
        setVisibility(activities == null ? View.GONE : View.VISIBLE);
    }

    public void updateAirDrop(AirDrop airDrop) {
        this.airDrop = airDrop;
        // Shown while either is held, e.g. a null air drop with stored activities still shows the
        // view.
        setVisibility(airDrop == null && activities == null ? View.GONE : View.VISIBLE);
    }

    public void resume() {
        // With no stored activities the visibility is left untouched.
        if (activities != null) {
            showActivities(activities);
        }
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * Clears the references only; the view stays visible or hidden as it was.
     */
    public void release() {
        listener = null;
        activities = null;
        airDrop = null;
    }
}
