/*
 * Pairs a topic with one page of its feeds and the two paging numbers that tell whether more pages
 * remain.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.TopicSquare;

import java.util.List;

/**
 * A topic with a page of its moments.
 */
public class TopicSquareDetailP extends BaseProtocol {
    public TopicSquare topic;
    public List<Dynamic> feeds;
    public int current_page;
    public int total_pages;

    public TopicSquare getTopic() {
        return topic;
    }

    public List<Dynamic> getFeeds() {
        return feeds;
    }

    /**
     * True once current_page reaches total_pages, e.g. page 3 of 3; also true when both are still
     * 0.
     */
    public boolean isLastPaged() {
        return current_page >= total_pages;
    }
}
