package com.app.model.protocol;

/**
 * A reply that is one page of a list; the request sends back the page it has.
 */
public class BaseListProtocol extends BaseProtocol {
    public int current_page;
    public int total_page;

    public int getCurrent_page() {
        return current_page;
    }

    public boolean isLastPaged() {
        return current_page >= total_page;
    }
}
