package lazyinit;

import functions.NoArgFunction;

/**
 * Makes lazy values; a SYNCHRONIZED one runs its initializer once, under a lock.
 */
public final class LazyFactory {

    public static LazyValue create(LazyMode mode, final NoArgFunction<?> initializer) {
        return new LazyValue() {
            private Object value;
            private boolean done;

            @Override
            public synchronized Object getValue() {
                if (!done) {
                    value = initializer.invoke();
                    done = true;
                }
                return value;
            }
        };
    }
}
