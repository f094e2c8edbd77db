package call;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.api.ServiceLocator;
import app.form.UserInfoHolder;

import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.Ring;
import com.app.model.protocol.bean.User;
import com.app.util.Util;

/**
 * The call the user is in or is offered (shown as its call dialog), greetings sent to users, and
 * the layer gift animations play on while a call shows.
 */
public class AudioManager {
    private static final AudioManager instance = new AudioManager();

    public interface AudioListener {
        void onCallAccepted(AgoraDialog agora);
    }

    private AgoraDialog agoraDialog;
    private AlertDialog callDialog;
    private boolean connected;
    private View callView;
    private AudioListener audioListener;

    public static AudioManager getInstance() {
        return instance;
    }

    public boolean isPlaying() {
        return audio.AudioManager.getInstance().isPlaying();
    }

    /**
     * Whether a call is connected (nothing else may take the microphone or the camera).
     */
    public boolean isInCall() {
        return connected && agoraDialog != null && !agoraDialog.isClose() && !agoraDialog.isCancel() && !agoraDialog.isReject();
    }

    /**
     * Like isInCall; the user is told why what was asked cannot start.
     */
    public boolean checkInCall() {
        boolean inCall = isInCall();
        if (inCall) {
            Toast.makeText(RuntimeData.getInstance().getContext(), "正在通话中，请稍后再试", Toast.LENGTH_SHORT).show();
        }
        return inCall;
    }

    /**
     * Whether entering a room (2: a live room, 3: a voice room) must wait for the call to end.
     */
    public boolean checkBusy(int roomType) {
        return checkInCall();
    }

    public boolean isCallShowing() {
        return callDialog != null && callDialog.isShowing();
    }

    public AgoraDialog getAgoraDialog() {
        return agoraDialog;
    }

    public void showCallDialog(AgoraDialog agora) {
        showDialog(agora, false);
    }

    /**
     * Shows the call offered; accepting connects it and tells the listener (isConsume: the call
     * is connected at once).
     */
    public void showDialog(AgoraDialog agora, boolean isConsume) {
        if (agora != agoraDialog) {
            connected = false;
        }
        agoraDialog = agora;
        if (isConsume) {
            accept(agora);
            return;
        }
        Activity activity = RuntimeData.getInstance().getCurrentActivity();
        if (!Util.isActivityUseable(activity)) {
            return;
        }
        callDialog = new AlertDialog.Builder(activity)
                .setMessage(agora.content)
                .setPositiveButton("接听", (d, w) -> accept(agora))
                .setNegativeButton("拒绝", (d, w) -> agora.status = "reject")
                .show();
    }

    public void resumeCall(AgoraDialog agora) {
        showDialog(agora, false);
    }

    private void accept(AgoraDialog agora) {
        connected = true;
        if (audioListener != null) {
            audioListener.onCallAccepted(agora);
        }
    }

    public void setCallView(View view) {
        callView = view;
    }

    public void setAudioListener(AudioListener listener) {
        audioListener = listener;
    }

    /**
     * The layer of the call's view that gift animations play on (null when no call shows).
     */
    public ViewGroup getGiftContainer() {
        return callView instanceof ViewGroup ? (ViewGroup) callView : null;
    }

    public void accostHolder(UserInfoHolder holder) {
        accostUser(holder.user, holder.description, holder.getName());
    }

    /**
     * Greets the user (from: where the greeting was sent); the server's answer shows as a toast.
     */
    public void accostUser(User user, String content, String from) {
        ServiceLocator.roomApi().accostUser(from == null ? "" : from, user.getId(), new RequestDataCallback<Ring>() {
            @Override
            public void dataCallback(Ring ring) {
                if (ring != null) {
                    Toast.makeText(RuntimeData.getInstance().getContext(), ring.getError_reason(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
