package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * The page of a list of moments that the client holds; the next request asks for the one after.
 */
public class FeedsListP extends BaseProtocol {
    public int current_page;
}
