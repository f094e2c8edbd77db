package guide;

/**
 * What a guide shows beside its highlighted view: a layout, and the id of the view in it that
 * points at the target.
 */
public class GuideComponent {
    public final int layoutId;
    public final int anchorId;

    public GuideComponent(int layoutId, int anchorId) {
        this.layoutId = layoutId;
        this.anchorId = anchorId;
    }
}
