package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * The socket's medal message: the medal (or noble medal) the user has just lit.
 */
public class MedalWS extends BaseProtocol {
    public UpgradeInfo upgrade_info;

    public UpgradeInfo getUpgrade_info() {
        return upgrade_info;
    }
}
