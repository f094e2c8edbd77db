package extension;

/**
 * An entry of a chat input's "more" panel: its tag (what a tap does), icon and title.
 */
public class ExtensionItem {
    public String tag;
    public int icon;
    public int title;

    public ExtensionItem(String tag, int icon, int title) {
        this.tag = tag;
        this.icon = icon;
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public int getIcon() {
        return icon;
    }

    public int getTitle() {
        return title;
    }
}
