package contract;

import widget.BaseView;

/**
 * A topic's moments as its presenter updates them; abnormal: the page could not be had.
 */
public interface TopicView extends BaseView {

    void onDataChanged(boolean abnormal);
}
