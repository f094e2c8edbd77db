package chatpage;

import android.content.Context;

import audio.AudioManager;
import chat.ChatPresenter;
import systemchat.ChatAdapter;

/** The messages of the normal-mode 1:1 chat; a recording stops what is playing. */
public class ChatListAdapter extends ChatAdapter {

    public ChatListAdapter(Context context, ChatPresenter presenter) {
        super(context, presenter);
    }

    public void stopAudioPlayback() {
        if (AudioManager.getInstance().isPlaying()) {
            AudioManager.getInstance().setState(AudioManager.IDLE);
        }
    }

    public void release() {
        stopAudioPlayback();
    }
}
