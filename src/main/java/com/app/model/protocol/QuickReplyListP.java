/*
 * Wraps a single list of QuickReply entries over BaseProtocol; the list stays null until a reply
 * fills it.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.QuickReply;

import java.util.List;

/**
 * Quick replies of one type.
 */
public class QuickReplyListP extends BaseProtocol {
    public List<QuickReply> quick_replies;

    public List<QuickReply> getQuick_replies() {
        return quick_replies;
    }
}
