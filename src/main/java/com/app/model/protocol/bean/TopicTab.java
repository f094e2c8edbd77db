package com.app.model.protocol.bean;

/**
 * A category of conversation topics; is_select 1 marks the one shown first.
 */
public class TopicTab {
    public int category_id;
    public String name = "";
    public int is_select;

    public int getCategory_id() {
        return category_id;
    }

    public String getName() {
        return name;
    }

    public int getIs_select() {
        return is_select;
    }
}
