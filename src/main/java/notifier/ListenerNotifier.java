package notifier;

import java.util.ArrayList;
import java.util.List;

/** Tells the listeners of a count (such as a voice room's mic requests) its new value. */
public class ListenerNotifier {
    public interface CountListener {
        void onCount(Object source, int count);
    }

    public static final List<CountListener> listeners = new ArrayList<>();

    public static void notifyCount(Object source, int count) {
        for (CountListener listener : new ArrayList<>(listeners)) {
            listener.onCount(source, count);
        }
    }
}
