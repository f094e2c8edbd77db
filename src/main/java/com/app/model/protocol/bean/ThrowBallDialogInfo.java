/*
 * A reply carrying a dialog id and its describe text; neither field has a default, so both may be
 * null.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class ThrowBallDialogInfo extends BaseProtocol {
    public String describe;
    public String dialog_id;

    public String getDescribe() {
        return describe;
    }

    public String getDialog_id() {
        return dialog_id;
    }
}
