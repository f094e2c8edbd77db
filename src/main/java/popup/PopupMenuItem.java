package popup;

/**
 * One item of a PopupMenu: its text and the key its click reports.
 */
public class PopupMenuItem {
    public String title;
    public String key;

    public PopupMenuItem(String title, String key) {
        this.title = title;
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public String getKey() {
        return key;
    }
}
