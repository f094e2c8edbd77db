package com.app.model.protocol;

public class WishP extends BaseProtocol {
    /** A host's wishes. */
    public java.util.List<com.app.model.protocol.bean.Wish> wishes;
}
