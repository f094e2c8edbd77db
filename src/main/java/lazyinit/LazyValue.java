package lazyinit;

/**
 * A value computed on its first read.
 */
public interface LazyValue {
    Object getValue();
}
