/*
 * Carries the service hours and phone number as text, each empty until set.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class ProductChannels extends BaseProtocol {
    public String service_time = "";
    public String service_mobile = "";

    public String getService_time() {
        return service_time;
    }

    public String getService_mobile() {
        return service_mobile;
    }
}
