package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class InterAction extends BaseProtocol {
    public int id;
    public int num;

    public int getId() {
        return id;
    }

    public int getNum() {
        return num;
    }
}
