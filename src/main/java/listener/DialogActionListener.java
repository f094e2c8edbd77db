package listener;

/** Hears a dialog's answer: confirmed (true keeps the dialog's closing) or cancelled. */
public interface DialogActionListener {
    boolean onConfirm(Object data);

    void onCancel(Object data);
}
