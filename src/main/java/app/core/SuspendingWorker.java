/*
 * Runs a Callable on an executor from a hand-written suspend function and resumes the caller with
 * its value. At state 0, execute hands the work to callAndResume and suspends. At state 1, it
 * rethrows a stored failure or returns the value. callAndResume, which ReferenceLoader also uses,
 * turns any Exception thrown by the work into a Result failure before resuming.
 */
package app.core;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.ResultKt;

/** Does one piece of work on its executor and gives its result. */
public final class SuspendingWorker {
    public final Executor executor;

    public SuspendingWorker(Executor executor) {
        this.executor = executor;
    }

    public Object execute(Callable<?> work, SuspendFrame completion) {
        ContinuationWrapper frame;
        // A ContinuationWrapper whose state has its top bit set is reused once that bit is
        // cleared. Otherwise a new frame wraps the completion, so a fresh call starts at state 0.
        if (completion instanceof ContinuationWrapper && (((ContinuationWrapper) completion).state & Integer.MIN_VALUE) != 0) {
            frame = (ContinuationWrapper) completion;
            frame.state &= Integer.MAX_VALUE;
        } else {
            frame = new ContinuationWrapper(this, completion);
        }
        switch (frame.state) {
            case 0:
                frame.state = 1;
                callAndResume(executor, work, frame);
                return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            case 1:
                ResultKt.throwOnFailure(frame.result);
                return frame.result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /** Calls the work on the executor, then resumes the frame with its value or failure in the frame's own context. */
    public static void callAndResume(Executor executor, Callable<?> work, Continuation frame) {
        kotlin.coroutines.Continuation<Object> resume = IntrinsicsKt.intercepted(frame);
        executor.execute(() -> {
            Object value;
            try {
                value = work.call();
            } catch (Exception e) {
                value = ResultKt.createFailure(e);
            }
            resume.resumeWith(value);
        });
    }
}
