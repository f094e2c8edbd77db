package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * A button of a dialog the server describes (e.g. the call types): its title, price and lock.
 */
public class DialogButton extends BaseProtocol {
    public String title = "";
    public String type = "";
    public String price_text = "";
    public boolean is_lock;
    public TipPopup tip_popup;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getPrice_text() {
        return price_text;
    }

    public boolean isIs_lock() {
        return is_lock;
    }

    public TipPopup getTip_popup() {
        return tip_popup;
    }

    public void setError_code(int code) {
        setError(code);
    }
}
