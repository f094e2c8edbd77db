package com.app.model.protocol;

public class ClientConfigP extends BaseProtocol {
    public long server_time;
    public boolean one_key_login;
    public String agreement_url = "";
    public String privacy_url = "";
    public int sms_interval;

    public boolean is_support_live;

    public boolean isIs_support_live() {
        return is_support_live;
    }
}
