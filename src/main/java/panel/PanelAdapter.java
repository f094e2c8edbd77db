package panel;

/**
 * Hears a tap on an item of the chat input's "more" panel (its type: "image", "camera").
 */
public interface PanelAdapter {
    void onMorePanelClick(String type);
}
