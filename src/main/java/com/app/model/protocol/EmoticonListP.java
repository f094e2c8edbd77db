/*
 * Reply holding emoticon images; emoticons stays null if the reply omits them.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.EmoticonImage;

import java.util.List;

public class EmoticonListP extends BaseProtocol {
    public List<EmoticonImage> emoticons;

    public List<EmoticonImage> getEmoticons() {
        return emoticons;
    }
}
