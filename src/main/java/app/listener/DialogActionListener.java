package app.listener;

/**
 * Told what the user does with a server popup: onIntercept first (with the url the popup opens, if
 * any; true consumes it), then onConfirm.
 */
public interface DialogActionListener {
    void onConfirm(Object o);

    boolean onIntercept(Object o);
}
