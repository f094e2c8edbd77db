package com.app.plugin;

import com.app.model.protocol.BaseProtocol;

/**
 * A plug-in the live rooms need (the beauty and video parts): its name and whether it is loaded.
 */
public class PluginB extends BaseProtocol {
    public String name = "";
    public boolean loaded;

    public String getName() {
        return name;
    }

    public boolean isLoaded() {
        return loaded;
    }
}
