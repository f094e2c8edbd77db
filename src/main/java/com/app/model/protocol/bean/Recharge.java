package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * How the user tops up: "normal_web" (the recharge page in a dialog), "android_diamond" (the
 * diamond products in a dialog) or "web" (the recharge page opened), with the page's url.
 */
public class Recharge extends BaseProtocol {
    public String recharge_type = "";
    public String recharge_url = "";
    public String title = "";

    public boolean isRechargeNormalWeb() {
        return "normal_web".equals(recharge_type);
    }

    public boolean isRechargeAndroidDiamond() {
        return "android_diamond".equals(recharge_type);
    }

    public boolean isRechargeWeb() {
        return "web".equals(recharge_type);
    }

    public String getRecharge_url() {
        return recharge_url;
    }

    public String getTitle() {
        return title;
    }
}
