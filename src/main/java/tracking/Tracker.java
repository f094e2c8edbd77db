package tracking;

import com.app.util.MLog;

/**
 * Counts the input bar's use: how often it opened and was edited; analytics is a service not had
 * here, so the counts are only logged.
 */
public class Tracker {
    private static final Tracker INSTANCE = new Tracker();
    public int inputOpened;
    public int inputEdited;

    public static Tracker getInstance() {
        return INSTANCE;
    }

    public void onInputOpened() {
        inputOpened++;
        MLog.d("Tracker", "input opened " + inputOpened);
    }

    public void onInputEdited() {
        inputEdited++;
    }
}
