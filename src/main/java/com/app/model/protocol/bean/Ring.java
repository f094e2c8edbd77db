package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class Ring extends BaseProtocol {
    // my chat cards left after a greeting
    public int free_chat_num;

    // the picture played over the screen for the greeting
    public String image_url = "";

    public String getImage_url() {
        return image_url;
    }
}
