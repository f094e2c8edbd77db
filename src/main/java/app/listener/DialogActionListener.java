package app.listener;

/**
 * Hears a server popup's confirm (with where it leads); onIntercept sees the target first and
 * returns true to keep the popup from opening it.
 */
public interface DialogActionListener {
    void onConfirm(Object data);

    boolean onIntercept(Object data);
}
