package com.app.model.protocol;

import com.app.model.protocol.bean.GuardInfo;

import java.util.List;

/**
 * A guard list: asked for by type (GuardInfo.MY_GUARD or GUARD_ME), answered with the guards.
 */
public class GuardListP extends BaseProtocol {
    public String type;
    public List<GuardInfo> guards;

    public List<GuardInfo> getGuards() {
        return guards;
    }
}
