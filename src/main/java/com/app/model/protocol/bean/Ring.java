package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class Ring extends BaseProtocol {
    // my chat cards left after a greeting
    public int free_chat_num;
}
