/*
 * Client settings from the server, each a public field, some with a getter. The agreement and
 * privacy URLs default to "" when absent, while home_bg_url and rank_client_url stay null. Numbers
 * and flags default to 0 and false.
 */
package com.app.model.protocol;

public class ClientConfigP extends BaseProtocol {
    public long server_time;
    public boolean one_key_login;
    public String agreement_url = "";
    public String privacy_url = "";
    /**
     * No unit or use of this value appears in this code; it is kept as an int.
     */
    public int sms_interval;
    public boolean is_birthday;
    public String home_bg_url;
    public String rank_client_url;

    public boolean isIs_birthday() {
        return is_birthday;
    }

    public String getHome_bg_url() {
        return home_bg_url;
    }

    public String getRank_client_url() {
        return rank_client_url;
    }

    public boolean is_support_live;

    public boolean isIs_support_live() {
        return is_support_live;
    }

    public java.util.List<String> emoticon_keywords;
    public int keyword_max_length;

    public java.util.List<String> getEmoticon_keywords() {
        return emoticon_keywords;
    }

    public int getKeyword_max_length() {
        return keyword_max_length;
    }
}
