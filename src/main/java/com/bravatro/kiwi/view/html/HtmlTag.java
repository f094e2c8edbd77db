/*
 * Holds a shared lookup from color names to ARGB ints, filled once when the class loads. The
 * constructor ignores its Context.
 */
package com.bravatro.kiwi.view.html;

import android.content.Context;
import android.util.ArrayMap;

import java.util.Map;

public abstract class HtmlTag {

    /**
     * Keys are lowercase names, and several pairs map to one value: grey and gray, aqua and cyan,
     * fuchsia and magenta, lime and green. A lookup with any other spelling or case finds nothing.
     */
    public static final Map<String, Integer> colorMap = new ArrayMap<>();

    static {
        colorMap.put("black", 0xff000000);
        colorMap.put("darkgray", 0xff444444);
        colorMap.put("gray", 0xff888888);
        colorMap.put("lightgray", 0xffcccccc);
        colorMap.put("white", 0xffffffff);
        colorMap.put("red", 0xffff0000);
        colorMap.put("green", 0xff00ff00);
        colorMap.put("blue", 0xff0000ff);
        colorMap.put("yellow", 0xffffff00);
        colorMap.put("cyan", 0xff00ffff);
        colorMap.put("magenta", 0xffff00ff);
        colorMap.put("aqua", 0xff00ffff);
        colorMap.put("fuchsia", 0xffff00ff);
        colorMap.put("darkgrey", 0xff444444);
        colorMap.put("grey", 0xff888888);
        colorMap.put("lightgrey", 0xffcccccc);
        colorMap.put("lime", 0xff00ff00);
        colorMap.put("maroon", 0xff800000);
        colorMap.put("navy", 0xff000080);
        colorMap.put("olive", 0xff808000);
        colorMap.put("purple", 0xff800080);
        colorMap.put("silver", 0xffc0c0c0);
        colorMap.put("teal", 0xff008080);
        colorMap.put("white", 0xffffffff);
        // This is the only entry with zero alpha, so a color looked up here draws nothing.
        colorMap.put("transparent", 0x00000000);
    }

    public HtmlTag(Context context) {

    }

}
