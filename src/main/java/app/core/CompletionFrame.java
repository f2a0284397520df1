package app.core;

import kotlin.ResultKt;

/** Carries a Kotlin caller's continuation as the completion of the project's frames: a finished value goes on to the caller. */
public final class CompletionFrame extends SuspendFrame {
    public CompletionFrame(kotlin.coroutines.Continuation<Object> caller) {
        super(caller);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        return result;
    }
}
