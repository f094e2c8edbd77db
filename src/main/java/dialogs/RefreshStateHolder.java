package dialogs;

/**
 * Holds a refresh's state for whoever listens to it.
 */
public class RefreshStateHolder {

    public interface OnStateListener {
        void onStateChanged(int state);
    }
}
