package com.app.model.protocol.bean;

/** The reward progress shown in a 1:1 chat (molecule of denominator). */
public class ChatRewardGuide {
    public String image_url = "";
    public int denominator;
    public int molecule;

    public String getImage_url() {
        return image_url;
    }

    public int getDenominator() {
        return denominator;
    }

    public int getMolecule() {
        return molecule;
    }
}
