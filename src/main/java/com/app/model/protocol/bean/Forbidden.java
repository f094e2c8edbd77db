/*
 * Carries a diamond count from a reply, read through getDiamond.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class Forbidden extends BaseProtocol {

    public int diamond;

    public int getDiamond() {
        return diamond;
    }
}
