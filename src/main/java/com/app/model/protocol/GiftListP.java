/*
 * Reply holding gifts; null when the reply lists none.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.Gift;

import java.util.List;

public class GiftListP extends BaseProtocol {
    public List<Gift> gifts;

    public List<Gift> getGifts() {
        return gifts;
    }
}
