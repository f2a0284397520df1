package app.core;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class CoroutineState {
    /** The Kotlin runtime's own marker for a call that suspended. */
    public static final Object COROUTINE_SUSPENDED = IntrinsicsKt.getCOROUTINE_SUSPENDED();
}
