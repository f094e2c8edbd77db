/*
 * One entry of a topic list: its id, its name and whether it can be clicked. feed_num has no
 * getter.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class TopicSquare extends BaseProtocol {
    public int id;
    public String name = "";
    public boolean can_click;
    public int feed_num;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isCan_click() {
        return can_click;
    }
}
