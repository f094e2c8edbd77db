package tabselect;

/**
 * Hears a tab chosen in a CommonTabLayout, and a tap on the tab already chosen.
 */
public interface OnTabSelectedListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
