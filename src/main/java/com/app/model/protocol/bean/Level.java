package com.app.model.protocol.bean;

/**
 * A level badge (fortune, charm, family) and the page it opens.
 */
public class Level {
    public int level;
    public String level_icon_url = "";
    public String click_url = "";

    public int getLevel() {
        return level;
    }

    public String getLevel_icon_url() {
        return level_icon_url;
    }

    public String getClick_url() {
        return click_url;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLevel_icon_url(String level_icon_url) {
        this.level_icon_url = level_icon_url;
    }

    public int molecule;
    public int fraction;
    public String descriptions = "";

    /** The progress to the next level: molecule of fraction. */
    public int getMolecule() {
        return molecule;
    }

    public int getFraction() {
        return fraction;
    }

    public String getDescriptions() {
        return descriptions;
    }
}
