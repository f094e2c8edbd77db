package com.app.model.protocol;

import com.app.model.protocol.bean.TipPopup;

/**
 * What the server asks before an action (a greeting): a popup to show first, or none.
 */
public class PluginUpdateP extends BaseProtocol {
    public TipPopup tip_popup;

    public TipPopup getTip_popup() {
        return tip_popup;
    }
}
