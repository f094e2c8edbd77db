package action;

import panel.PanelAdapter;

/**
 * A chat screen's handling of the input's "more" panel: the item chosen, by its type.
 */
public interface ActionListener extends PanelAdapter {
    void onActionSelected(String actionId);

    @Override
    default void onMorePanelClick(String type) {
        onActionSelected(type);
    }
}
