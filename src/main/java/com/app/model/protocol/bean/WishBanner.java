package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * A host's wish shown in the room's banner: the wished gift and how far it has come.
 */
public class WishBanner extends BaseProtocol {
    public int gift_id;
    public String gift_image_url = "";
    public String progress_text = "";

    public int getGift_id() {
        return gift_id;
    }

    public String getGift_image_url() {
        return gift_image_url;
    }

    public String getProgress_text() {
        return progress_text;
    }
}
