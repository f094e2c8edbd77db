package app.os;

/**
 * Exception thrown when an operation has been canceled.
 */
public class OperationCanceledException extends RuntimeException {
    /**
     * Delegates so the message is built in one place, by the one-argument constructor.
     */
    public OperationCanceledException() {
        this(null);
    }

    public OperationCanceledException(String message) {
        super(app.util.TextUtil.orDefault(message, "The operation has been canceled."));
    }
}
