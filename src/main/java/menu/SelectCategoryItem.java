package menu;

/**
 * One option of an option sheet (SelectMenuDialog): its title, the type the listener tells it by,
 * and how it looks.
 */
public class SelectCategoryItem {
    private final String title;
    private String type = "";
    private int iconRes = -1;
    private int color;
    private String suffix = "";

    public SelectCategoryItem(String title, String type, int iconRes) {
        this.title = title;
        this.type = type;
        this.iconRes = iconRes;
    }

    public SelectCategoryItem(String title, int color, String suffix) {
        this(title, color);
        this.suffix = suffix;
    }

    public SelectCategoryItem(String title, int color) {
        this.title = title;
        this.color = color;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getColor() {
        return color;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    /** What the option acts on (a comment). */
    private Object data;

    public SelectCategoryItem(String title, String type, int iconRes, Object data) {
        this(title, type, iconRes);
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    /** An option with its value (type). */
    public SelectCategoryItem(String title, String type) {
        this(title, type, -1);
    }

    /** A card's action: its title, colour and icon. */
    public SelectCategoryItem(String title, int color, int iconRes) {
        this(title, color);
        this.iconRes = iconRes;
    }
}
