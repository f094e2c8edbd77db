/*
 * Loads chat topics for one partner through the wish api. init asks for page 1 with an empty
 * category, and its answer refills the category tabs and the current topic batch before showing
 * the tabs. loadTopics asks for a page of the category set by setCategoryId, replaces the batch
 * and tells the view whether it is empty. The tabs and topics stay in fields that the view reads
 * back through getTabs, getTopic and getTopicCount.
 */
package presenter;

import app.api.ChatRequests;
import app.api.ServiceLocator;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.TopicListP;
import com.app.model.protocol.bean.Topic;
import com.app.model.protocol.bean.TopicTab;
import com.app.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import topic.TopicView;
import widget.BaseView;

/**
 * Loads the topic categories and the topics of the chosen one for a chat with a user; the first
 * answer brings the categories, later ones a batch of topics.
 */
public class TopicPresenter extends BasePresenter {
    public final TopicView view;
    public final ChatRequests api;
    public final List<TopicTab> tabs = new ArrayList<>();
    public final List<Topic> topics = new ArrayList<>();
    /**
     * Stays empty until init; a loadTopics call before init sends an empty user id.
     */
    public String userId = "";
    /**
     * 0 until setCategoryId is called, sent as the text "0".
     */
    public int categoryId;

    public TopicPresenter(TopicView view) {
        this.view = view;
        api = ServiceLocator.wishApi();
    }

    /** Starts with the chat's partner (the id as text): the categories and the first batch. */
    public void init(String userId) {
        this.userId = userId;
        api.loadTopics(userId, "", 1, new RequestDataCallback<TopicListP>() {
            @Override
            public void dataCallback(TopicListP p) {
                // Called before the check, so the view hears that the request ended even when the
                // answer fails.
                view.requestDataFinish();
                if (!checkCallbackData(p, true)) {
                    return;
                }
                // The tabs are cleared only on a good answer; with null tabs the list stays empty.
                tabs.clear();
                if (p.getTabs() != null) {
                    tabs.addAll(p.getTabs());
                }
                setTopics(p);
                view.showTopics(tabs);
            }
        });
    }

    public void loadTopics(int page) {
        api.loadTopics(userId, String.valueOf(categoryId), page, new RequestDataCallback<TopicListP>() {
            @Override
            public void dataCallback(TopicListP p) {
                if (!checkCallbackData(p, true)) {
                    return;
                }
                setTopics(p);
                // The flag is true when this page brought no topics.
                view.onDataChanged(topics.isEmpty());
            }
        });
    }

    private void setTopics(TopicListP p) {
        // Each answer replaces the batch instead of appending to it, so after page 2 only page 2's
        // topics are held.
        topics.clear();
        if (p.getTopics() != null) {
            topics.addAll(p.getTopics());
        }
    }

    public List<TopicTab> getTabs() {
        return tabs;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public Topic getTopic(int position) {
        // Out-of-range positions give null instead of throwing: with 5 topics, position 5 gives
        // null.
        return position >= 0 && position < topics.size() ? topics.get(position) : null;
    }

    public int getTopicCount() {
        return topics.size();
    }

    @Override
    public BaseView getView() {
        return view;
    }
}
