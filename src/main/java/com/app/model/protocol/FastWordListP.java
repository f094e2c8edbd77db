package com.app.model.protocol;

import java.util.List;

/**
 * The user's quick phrases (common words), a page at a time.
 */
public class FastWordListP extends BaseListProtocol {
    public int page = 1;
    public List<String> fast_words;

    public List<String> getFast_words() {
        return fast_words;
    }
}
