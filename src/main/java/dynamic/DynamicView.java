package dynamic;

import com.app.model.protocol.bean.Dynamic;

import widget.BaseView;

/**
 * The publish screen as its presenter (MentionHelper) tells it what happened.
 */
public interface DynamicView extends BaseView {

    /** The publish limits have come: the voice recorder takes them. */
    void applyAudioLimits();

    void showTopicDialog(boolean stay);

    void notifyMediaChanged(boolean empty);

    void showRecordContainer(int recordTime);

    void onMediaClicked(int position);

    void onUploadFailed();

    void onPublishSuccess(Dynamic dynamic);
}
