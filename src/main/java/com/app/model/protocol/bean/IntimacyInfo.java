/*
 * Holds intimacy text, an SVGA animation url, a description and a tap target, all starting as "".
 */
package com.app.model.protocol.bean;

/** The intimacy shown at the top of a 1:1 chat. */
public class IntimacyInfo {
    public String intimacy_text = "";
    public String svga_url = "";
    public String describe = "";

    public String getIntimacy_text() {
        return intimacy_text;
    }

    public String getSvga_url() {
        return svga_url;
    }

    public String getDescribe() {
        return describe;
    }

    /**
     * The page a tap on the intimacy display opens.
     */
    public String click_url = "";

    public String getClick_url() {
        return click_url;
    }
}
