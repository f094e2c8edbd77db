package app.os;

import android.os.Build;
import android.os.CancellationSignal;

/**
 * Helper for accessing features in {@link CancellationSignal}.
 */
public final class CancellationSignalCompat {
    /**
     * Fields are guarded by this object's monitor. Once canceled is set to true it is never
     * cleared.
     */
    public boolean canceled;
    public OnCancelListener cancelListener;

    // Platform CancellationSignal, created lazily.
    public Object cancellationSignal;

    // True if the cancel() method is running.
    public boolean cancelling;

    /**
     * Cancels the operation and signals the cancellation listener.
     */
    public void cancel() {
        final OnCancelListener listener;
        final Object cancellationSignalObj;

        // Reads the listener and signal under the lock, then calls them outside it so the lock is
        // not held during callbacks.
        synchronized (this) {
            // Second and later calls return here, so this method fires the listener at most once.
            if (canceled) {
                return;
            }
            canceled = true;
            // While this is true, setOnCancelListener blocks, so the listener cannot be swapped
            // during dispatch.
            cancelling = true;
            listener = cancelListener;
            cancellationSignalObj = cancellationSignal;
        }

        try {
            if (listener != null) {
                listener.onCancel();
            }
            if (cancellationSignalObj != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ((CancellationSignal)cancellationSignalObj).cancel();
            }
        } finally {
            // Runs even if a listener throws, so threads blocked in waitWhileCancelling are always
            // woken.
            synchronized (this) {
                cancelling = false;
                notifyAll();
            }
        }
    }

    /**
     * Returns true if the operation has been canceled.
     * 
     * @return True if the operation has been canceled.
     */
    public boolean isCanceled() {
        synchronized (this) {
            return canceled;
        }
    }

    /**
     * Sets the cancellation listener to be called when canceled.
     * 
     * If {@link CancellationSignalCompat#cancel()} has already been called, then the provided
     * listener is invoked immediately.
     * 
     * @param listener The cancellation listener, or null to remove the current listener.
     */
    public void setOnCancelListener(OnCancelListener listener) {
        synchronized (this) {
            // Waits for any running cancel() to finish before the listener is changed.
            waitWhileCancelling();

            // Setting the same listener again does nothing, so it is not invoked a second time.
            if (cancelListener == listener) {
                return;
            }
            cancelListener = listener;
            // A listener set after cancellation is called once, here and outside the lock. A null
            // listener only clears the current one.
            if (!canceled || listener == null) {
                return;
            }
        }
        listener.onCancel();
    }

    /**
     * The caller must hold this monitor, because wait() throws IllegalMonitorStateException
     * otherwise. An interrupt does not end the loop; the flag is checked again.
     */
    public final void waitWhileCancelling() {
        while (cancelling) {
            try {
                wait();
            } catch (InterruptedException ex) {
            }
        }
    }

    /**
     * Throws {@link OperationCanceledException} if the operation has been canceled.
     * 
     * @throws OperationCanceledException if the operation has been canceled.
     */
    public void throwIfCanceled() {
        // Reads the flag under the lock through isCanceled().
        if (isCanceled()) {
            throw new OperationCanceledException();
        }
    }

    /**
     * Returns the platform CancellationSignal, creating it on first use; null below API 16.
     */
    public Object getCancellationSignal() {
        // Below API 16 there is no platform CancellationSignal, so callers must handle null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return null;
        }
        synchronized (this) {
            if (cancellationSignal == null) {
                cancellationSignal = new CancellationSignal();
                // A signal created after cancellation is canceled at once, so it always matches
                // this object's state.
                if (canceled) {
                    ((CancellationSignal)cancellationSignal).cancel();
                }
            }
            return cancellationSignal;
        }
    }

    /**
     * Listens for cancellation.
     */
    public interface OnCancelListener {
        /**
         * Called when {@link CancellationSignalCompat#cancel} is invoked.
         */
        void onCancel();
    }
}
