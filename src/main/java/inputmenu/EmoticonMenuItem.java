package inputmenu;

/**
 * An entry of the input bar's "more" panel: its type (image, camera, gift, ...), its title and icon.
 */
public class EmoticonMenuItem {
    public String type;
    public String title;
    public int icon;

    public EmoticonMenuItem(String type, String title, int icon) {
        this.type = type;
        this.title = title;
        this.icon = icon;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
