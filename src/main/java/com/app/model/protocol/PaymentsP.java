package com.app.model.protocol;

import com.app.model.protocol.bean.Product;

import java.util.List;

/**
 * The top-up products of a kind, with the user's balance and the payment channels offered.
 */
public class PaymentsP extends BaseProtocol {
    public int diamond;
    public List<Product> products;
    public List<String> channels;

    public int getDiamond() {
        return diamond;
    }

    public List<Product> getProducts() {
        return products;
    }

    public List<String> getChannels() {
        return channels;
    }
}
