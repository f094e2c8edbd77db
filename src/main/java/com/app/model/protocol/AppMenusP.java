/*
 * Reply holding the app's tab menus; null if the reply omits them.
 */
package com.app.model.protocol;

public class AppMenusP extends BaseProtocol {
    public java.util.List<com.app.model.protocol.bean.TabMenu> app_menus;

    public java.util.List<com.app.model.protocol.bean.TabMenu> getApp_menus() {
        return app_menus;
    }
}
