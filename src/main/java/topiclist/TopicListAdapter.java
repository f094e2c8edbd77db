package topiclist;

import android.content.Context;

import app.city.dynamic.DynamicAdapter;

import topic.TopicPresenter;

/**
 * The rows of a topic's moments, as the feed shows them.
 */
public class TopicListAdapter extends DynamicAdapter {

    public TopicListAdapter(Context context, TopicPresenter presenter) {
        super(context, presenter);
    }
}
