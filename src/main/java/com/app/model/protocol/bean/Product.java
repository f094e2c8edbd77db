package com.app.model.protocol.bean;

/**
 * A top-up product: the diamonds it gives and its price in yuan.
 */
public class Product {
    public int id;
    public String name = "";
    public int diamond;
    public String amount = "";

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getDiamond() {
        return diamond;
    }

    public String getAmount() {
        return amount;
    }
}
