package jvmsupport;

/**
 * Marks the extra constructor that generated code calls; it carries nothing.
 */
public final class ConstructorMarker {
    private ConstructorMarker() {
    }
}
