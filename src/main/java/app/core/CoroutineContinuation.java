/*
 * Holds the suspended state of a coroutine owned by a CoroutineOwner, plus calendar and
 * millisecond timing fields; resuming stores the incoming result, sets the sign bit of state, and
 * calls the owner's doResume with this continuation.
 */
package app.core;

import java.util.Calendar;

public final class CoroutineContinuation extends Continuation {
    public Calendar calendar;
    public long elapsedMillis;
    public long endMillis;
    public final CoroutineOwner owner;
    public Object result;
    public int state;
    public long startMillis;

    public CoroutineContinuation(CoroutineOwner coroutineOwner, Continuation continuation) {
        super(continuation);
        this.owner = coroutineOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.doResume(0, this);
    }
}
