package jvmsupport;

/**
 * Base of a function object; it keeps the number of its arguments.
 */
public abstract class LambdaBase<R> {
    public final int arity;

    public LambdaBase(int arity) {
        this.arity = arity;
    }
}
