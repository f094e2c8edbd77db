/*
 * A reply that wraps a list of TopicSquare; the list has no default and is null until set.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

import java.util.List;

public class TopicSquareP extends BaseProtocol {
    public List<TopicSquare> topics;

    public List<TopicSquare> getTopics() {
        return topics;
    }
}
