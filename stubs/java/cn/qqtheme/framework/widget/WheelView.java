// Replacement for the AndroidPicker library's wheel settings (no published version of the library
// is served): the divider settings a picker is given.
package cn.qqtheme.framework.widget;

public class WheelView {

    public static class DividerConfig {
        public float thick = 1f;
        public int color = 0xff999999;
        public float ratio;

        public DividerConfig setThick(float thick) {
            this.thick = thick;
            return this;
        }

        public DividerConfig setColor(int color) {
            this.color = color;
            return this;
        }

        public DividerConfig setRatio(float ratio) {
            this.ratio = ratio;
            return this;
        }
    }
}
