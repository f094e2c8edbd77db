package com.app.model.protocol;

import com.app.model.protocol.bean.Wish;

import java.util.List;

/**
 * A host's wish list: the gifts wished for, and how far each has come.
 */
public class WishP extends BaseProtocol {
    public List<Wish> wishes;

    public List<Wish> getWishes() {
        return wishes;
    }
}
