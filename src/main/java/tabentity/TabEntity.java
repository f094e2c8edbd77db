package tabentity;

/**
 * A tab of a CommonTabLayout: its title and the id of what it stands for.
 */
public class TabEntity {
    public final String title;
    public final int id;

    public TabEntity(String title, int id) {
        this.title = title;
        this.id = id;
    }

    public String getTabTitle() {
        return title;
    }

    public int getId() {
        return id;
    }
}
