package com.app.model.protocol;

import com.app.model.protocol.bean.Love;

import java.util.List;

public class LoveListP extends BaseProtocol {
    /** The couples of the love ranking, the highest love value first. */
    public List<Love> loves;

    public List<Love> getLoves() {
        return loves;
    }
}
