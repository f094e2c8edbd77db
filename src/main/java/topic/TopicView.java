package topic;

import com.app.model.protocol.bean.TopicTab;

import java.util.List;

import widget.BaseView;

/**
 * The topic picker: its tabs arrived, the topics of the tab changed, a topic was tapped.
 */
public interface TopicView extends BaseView {
    void showTopics(List<TopicTab> tabs);

    void onDataChanged(boolean isEmpty);

    void onTopicSelected(int position);
}
