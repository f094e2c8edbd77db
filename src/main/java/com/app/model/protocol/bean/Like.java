package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * The reply to a like: the dynamic's like count now.
 */
public class Like extends BaseProtocol {
    public int like_num;

    public int getLike_num() {
        return like_num;
    }
}
