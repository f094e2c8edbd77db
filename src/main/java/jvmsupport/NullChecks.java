/*
 * Throws NullPointerException for null values and compares two values with null treated as equal
 * to null.
 */
package jvmsupport;

/**
 * Null checks called by the recorder's code.
 */
public final class NullChecks {

    public static void checkParameter(Object value, String name) {
        if (value == null) {
            // The message names the parameter, so the failing argument can be seen in the stack
            // trace.
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static boolean areEqual(Object first, Object second) {
        // Two nulls are equal; a null and a non-null are not; otherwise the first value's equals
        // decides.
        return first == null ? second == null : first.equals(second);
    }
}
