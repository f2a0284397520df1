package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * A suspending method's saved frame: a real kotlin.coroutines.Continuation, so resuming it runs
 * invokeSuspend and hands a finished result on to its completion.
 */
public abstract class Continuation extends ContinuationImpl {
    public Continuation(kotlin.coroutines.Continuation<Object> completion) {
        super(completion);
    }

    @Override
    public abstract Object invokeSuspend(Object result);
}
