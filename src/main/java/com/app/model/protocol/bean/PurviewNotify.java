package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * A notice asking to open a permission, with the url its button opens and an optional dialog.
 */
public class PurviewNotify extends BaseProtocol {
    public String title = "";
    public String sub_title = "";
    public String content = "";
    public String button_content = "";
    public String client_url = "";
    public PurviewNotify dialog_info;

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getContent() {
        return content;
    }

    public String getButton_content() {
        return button_content;
    }

    public String getClient_url() {
        return client_url;
    }

    public PurviewNotify getDialog_info() {
        return dialog_info;
    }
}
