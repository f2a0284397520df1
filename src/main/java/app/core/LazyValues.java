package app.core;

import kotlin.LazyKt;

public final class LazyValues {
    /** A lazy holder whose value the initializer makes on first use; every mode is synchronized here. */
    public static Object of(int mode, ValueInitializer initializer) {
        return LazyKt.lazy(initializer);
    }
}
