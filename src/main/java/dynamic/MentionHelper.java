/*
 * Backs the moment-publishing screen: it fetches the server's limits into config, fetches the
 * topic list, and holds the picked media that MediaAdapter shows. The limit getters fall back to
 * fixed defaults until config arrives, so callers may read them before loadInitData answers.
 * Publishing uploads each media file and then the optional voice clip one by one on the IO pool,
 * then moves to the main thread to send the moment with the collected urls. Any failed upload
 * stops the whole publish.
 */
package dynamic;

import android.text.TextUtils;

import app.api.ServiceLocator;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.DynamicConfiguration;
import com.app.model.protocol.bean.TopicSquare;
import com.app.model.protocol.bean.TopicSquareP;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import executor.ExecutorHolder;
import mvp.MineDynamicContract;
import widget.BaseView;

/**
 * Publishing a moment: the limits, the topics to pick from, the picked pictures or video and a
 * voice clip, which are uploaded before the moment is sent.
 */
public class MentionHelper extends MineDynamicContract {
    private final DynamicView view;
    /**
     * Null until loadInitData succeeds; every limit and mode getter checks for that.
     */
    private DynamicConfiguration config;
    /**
     * Refilled on each successful loadTopics and handed out as is by getTopics.
     */
    private final List<TopicSquare> topics = new ArrayList<>();
    /**
     * Live list shared with MediaAdapter, whose cell count and add cell follow its size.
     */
    private final List<LocalMedia> mediaList = new ArrayList<>();
    /**
     * 0 until setTopicId is called, and sent as is with the moment.
     */
    private int topicId;
    private int mediaType;

    public MentionHelper(DynamicView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void loadInitData() {
        ServiceLocator.roomApi().fetchDynamicConfiguration(new RequestDataCallback<DynamicConfiguration>() {
            @Override
            public void dataCallback(DynamicConfiguration p) {
                // A failed or rejected response leaves config null, so the defaults stay in force.
                if (checkCallbackData(p, true)) {
                    config = p;
                    view.applyAudioLimits();
                }
            }
        });
    }

    public void loadTopics() {
        ServiceLocator.roomApi().fetchTopics("feed", new RequestDataCallback<TopicSquareP>() {
            @Override
            public void dataCallback(TopicSquareP p) {
                if (checkCallbackData(p, true)) {
                    // Cleared first so a second load does not duplicate topics; a null topic list
                    // leaves it empty.
                    topics.clear();
                    if (p.getTopics() != null) {
                        topics.addAll(p.getTopics());
                    }
                    // The dialog is shown only after the topics are in.
                    view.showTopicDialog(false);
                }
            }
        });
    }

    public List<TopicSquare> getTopics() {
        return topics;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public DynamicConfiguration getConfig() {
        return config;
    }

    public int getMaxAudioDuration() {
        // While config is null the defaults are 60 for audio, 15 for video and 9 images.
        return config == null ? 60 : config.max_audio_duration;
    }

    public int getMaxVideoDuration() {
        return config == null ? 15 : config.max_video_duration;
    }

    public int getMaxImageCount() {
        return config == null ? 9 : config.max_image_count;
    }

    public boolean isSimplifiedMode() {
        return config != null && config.simplified;
    }

    public boolean isTextOnlyMode() {
        return config != null && config.text_only;
    }

    public List<LocalMedia> getMediaList() {
        return mediaList;
    }

    public LocalMedia getMedia(int position) {
        // Out-of-range positions, such as the add cell's, give null instead of throwing.
        return position < 0 || position >= mediaList.size() ? null : mediaList.get(position);
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public boolean hasImages() {
        for (LocalMedia m : mediaList) {
            // Returns true at the first non-video item; an empty list gives false.
            if (!isVideo(m)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isVideo(LocalMedia m) {
        // A null mime type counts as a picture, as does anything not starting with "video".
        return m.getMimeType() != null && m.getMimeType().startsWith("video");
    }

    public void publish(String content) {
        // An empty audio path skips the voice upload, so the moment goes out with an empty audio
        // url and duration 0.
        publishWithVoice(content, "", 0);
    }

    /**
     * Uploads the pictures or video and the voice clip, then sends the moment with their urls.
     */
    public void publishWithVoice(String content, String audioPath, long duration) {
        view.showProgress();
        // A copy is taken so that changes to mediaList during the uploads do not change what is
        // sent.
        List<LocalMedia> media = new ArrayList<>(mediaList);
        // uploadFile returns its url directly and so blocks; the uploads therefore run on the IO
        // pool.
        ExecutorHolder.getInstance().getIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                List<String> images = new ArrayList<>();
                String video = "";
                for (LocalMedia m : media) {
                    String url = ServiceLocator.uploadApi().uploadFile(m.getPath(), "feed");
                    // An empty or null url aborts: nothing more is uploaded and nothing is sent.
                    if (TextUtils.isEmpty(url)) {
                        uploadFailed();
                        return;
                    }
                    if (isVideo(m)) {
                        // If several videos were picked, only the last one's url is kept.
                        video = url;
                    } else {
                        images.add(url);
                    }
                }
                String audio = "";
                if (!TextUtils.isEmpty(audioPath)) {
                    audio = ServiceLocator.uploadApi().uploadFile(audioPath, "feed");
                    if (TextUtils.isEmpty(audio)) {
                        uploadFailed();
                        return;
                    }
                }
                // Copied into final locals so the lambda can capture them.
                String videoUrl = video;
                String audioUrl = audio;
                // Sending is posted back to the main thread, where send calls the API and later
                // the view.
                ExecutorHolder.getInstance().getExecutor().execute(() -> send(content, images, videoUrl, audioUrl, (int) duration));
            }
        });
    }

    private void uploadFailed() {
        // Posted to the main thread because it touches the view; requestDataFinish ends the
        // progress shown at the start of publishWithVoice.
        ExecutorHolder.getInstance().getExecutor().execute(() -> {
            view.requestDataFinish();
            view.onUploadFailed();
        });
    }

    private void send(String content, List<String> images, String video, String audio, int duration) {
        // Image urls go as one comma-joined string, for example "a,b,c"; the duration is narrowed
        // to int.
        ServiceLocator.roomApi().publishDynamic(topicId, content, TextUtils.join(",", images), video, audio, "feed", duration, new RequestDataCallback<Dynamic>() {
            @Override
            public void dataCallback(Dynamic dynamic) {
                view.requestDataFinish();
                if (checkCallbackData(dynamic, true)) {
                    view.onPublishSuccess(dynamic);
                }
            }
        });
    }
}
