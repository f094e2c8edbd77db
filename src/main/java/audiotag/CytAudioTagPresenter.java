/*
 * Loads the voice tag options from the server, hands out their sample texts in turn, and after a
 * recording uploads the file and saves its url and length as the user's voice tag. option stays
 * null until loadOption succeeds, so getContent and getConfig give empty results before that.
 */
package audiotag;

import app.api.ServiceLocator;

import callback.AudioDownloadCallback;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.User;

import core.MineDynamicContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import result.AudioLoadResult;

import widget.BaseView;

/**
 * The voice tag: the texts offered to read aloud (each getContent gives the next one) and the
 * length limits come from the server; a recording is uploaded and kept as the user's voice tag.
 */
public class CytAudioTagPresenter extends MineDynamicContract {
    private final CytAudioTagView view;
    private UserOptionP option;
    private int contentIndex;

    public CytAudioTagPresenter(CytAudioTagView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void loadOption() {
        ServiceLocator.roomApi().fetchUserOptions("audio_tag", new RequestDataCallback<UserOptionP>() {
            @Override
            public void dataCallback(UserOptionP userOptionP) {
                if (checkCallbackData(userOptionP, true)) {
                    option = userOptionP;
                    view.getOptionSuccess();
                }
            }
        });
    }

    public String getContent() {
        // Gives an empty string when options are missing or hold no texts; with three texts, calls
        // give the first, second, third, then the first again.
        List<String> texts = option == null ? null : option.getAudio_texts();
        if (texts == null || texts.isEmpty()) {
            return "";
        }
        return texts.get(contentIndex++ % texts.size());
    }

    public UserOptionP.AudioConfig getConfig() {
        return option == null ? null : option.getAudio_config();
    }

    /**
     * duration in milliseconds.
     */
    public void uploadAudio(String path, final long duration) {
        view.showProgress();
        ServiceLocator.callApi().uploadFile(path, "audio", new AudioDownloadCallback() {
            @Override
            public void onResult(String url, AudioLoadResult result) {
                // A null url means the upload failed: the progress is closed and the result's
                // error_reason is shown.
                if (url == null) {
                    view.requestDataFinish();
                    view.showToast(String.valueOf(result.get("error_reason")));
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("audio_url", url);
                // The duration goes to the server as whole seconds, rounded: 2600 ms is sent as 3,
                // 1400 ms as 1.
                params.put("audio_duration", String.valueOf(Math.round(duration / 1000.0)));
                ServiceLocator.roomApi().updateUserInfo(params, new RequestDataCallback<User>() {
                    @Override
                    public void dataCallback(User user) {
                        // Closes the progress before checking, so a failed save ends it too.
                        view.requestDataFinish();
                        if (checkCallbackData(user, true)) {
                            view.showMessageAndFinish("语音标签已上传");
                        }
                    }
                });
            }
        }, null);
    }
}
