/*
 * Reports whether an operation succeeded, along with a message.
 */
package app.callback;

public interface ResultCallback {
    void onResult(boolean success, String message);
}
