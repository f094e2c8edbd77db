/*
 * Wraps one list of Televisions entries over BaseProtocol; the list is null until set.
 */
package com.app.model.protocol;

public class TelevisionsListP extends BaseProtocol {
    public java.util.List<com.app.model.protocol.bean.Televisions> televisions;

    public java.util.List<com.app.model.protocol.bean.Televisions> getTelevisions() {
        return televisions;
    }
}
