package guideconfig;

/** A guide's layout and the id of the pointer in it. */
public class GuideOverlayConfig {
    public final int layoutRes;
    public final int pointerId;

    public GuideOverlayConfig(int layoutRes, int pointerId) {
        this.layoutRes = layoutRes;
        this.pointerId = pointerId;
    }
}
