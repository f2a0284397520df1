/*
 * A hand-written suspending state machine: doResume waits delayMillis through kotlinx delay, runs
 * work, then returns the elapsed wall-clock milliseconds. The frame's state records where to
 * continue: state 0 starts the call and suspends in delay, and state 1 picks up after the delay.
 */
package app.core;

import java.util.Calendar;
import kotlinx.coroutines.DelayKt;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/** Runs its work once the given time has passed, and gives the time that elapsed from start to end. */
public final class CoroutineOwner {
    public final Runnable work;

    public CoroutineOwner(Runnable work) {
        this.work = work;
    }

    public Object doResume(int delayMillis, Continuation completion) {
        CoroutineContinuation frame;
        // A frame whose sign bit is set is this call being resumed, so the bit is cleared and the
        // saved frame is reused. Any other completion gets a fresh frame.
        if (completion instanceof CoroutineContinuation && (((CoroutineContinuation) completion).state & Integer.MIN_VALUE) != 0) {
            frame = (CoroutineContinuation) completion;
            frame.state &= Integer.MAX_VALUE;
        } else {
            frame = new CoroutineContinuation(this, completion);
        }
        switch (frame.state) {
            case 0:
                frame.calendar = Calendar.getInstance();
                frame.startMillis = frame.calendar.getTimeInMillis();
                frame.endMillis = frame.startMillis + delayMillis;
                // The state is set to 1 before delay is called, so a later resume lands in case 1.
                frame.state = 1;
                // If delay suspends, the marker goes back to the caller. Otherwise execution falls
                // through to work at once.
                if (DelayKt.delay(delayMillis, frame) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return IntrinsicsKt.getCOROUTINE_SUSPENDED();
                }
                break;
            case 1:
                // Rethrows any failure that the delay resumed with.
                ResultKt.throwOnFailure(frame.result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        work.run();
        frame.calendar.setTimeInMillis(System.currentTimeMillis());
        // The time is measured from start, so it includes the time work took: a 500 ms delay
        // followed by 20 ms of work gives about 520.
        frame.elapsedMillis = frame.calendar.getTimeInMillis() - frame.startMillis;
        return frame.elapsedMillis;
    }
}
