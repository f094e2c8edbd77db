package audiotag;

import widget.BaseView;

/**
 * The voice tag screen as its presenter sees it.
 */
public interface CytAudioTagView extends BaseView {

    void getOptionSuccess();

    void showMessageAndFinish(String message);
}
