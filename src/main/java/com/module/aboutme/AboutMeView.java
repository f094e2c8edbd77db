package com.module.aboutme;

import com.app.model.protocol.UpdateP;
import com.app.model.protocol.bean.ProductChannels;

import widget.BaseView;

/**
 * The About screen as its presenter sees it.
 */
public interface AboutMeView extends BaseView {
    void showUpdate(UpdateP updateP);

    void showProductChannels(ProductChannels productChannels);
}
