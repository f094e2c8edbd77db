package liveevent;

/**
 * The live room hears from the app's audio that it must close (a call took over).
 */
public interface LiveEventListener {
    void onForceClose();
}
