package com.app.model.protocol;

import com.app.model.protocol.bean.Topic;
import com.app.model.protocol.bean.TopicTab;

import java.util.List;

/**
 * The topic categories, and a batch of topics of the chosen one.
 */
public class TopicListP extends BaseListProtocol {
    public List<TopicTab> tabs;
    public List<Topic> topics;

    public List<TopicTab> getTabs() {
        return tabs;
    }

    public List<Topic> getTopics() {
        return topics;
    }
}
