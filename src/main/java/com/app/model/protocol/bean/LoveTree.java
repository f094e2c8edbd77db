package com.app.model.protocol.bean;

/**
 * The love tree two chat partners grow together.
 */
public class LoveTree {

    public TipPopup tip_popup;

    public TipPopup getTip_popup() {
        return tip_popup;
    }
}
