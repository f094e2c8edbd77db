package com.app.model.protocol.bean;

/**
 * A music file on the device: its title, path and length (ms), and whether it is picked.
 */
public class LocalMusic {
    public String name;
    public String path;
    public long duration;
    public boolean select;

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
