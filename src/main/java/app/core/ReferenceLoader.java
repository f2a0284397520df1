/*
 * Loads a value on an executor through a hand-written suspend function and keeps it behind a weak
 * reference. load returns the cached value while it is still reachable. Otherwise it passes the
 * Callable to SuspendingWorker.callAndResume and returns COROUTINE_SUSPENDED. On resumption the
 * same frame re-enters load at label 1, which rethrows a failure or stores and returns the new
 * value.
 */
package app.core;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/** Loads an object off the main thread and keeps it weakly; later calls get it while it lives. */
public final class ReferenceLoader {
    public final Executor executor;
    public WeakReference<Object> loaded;

    public ReferenceLoader(Executor executor) {
        this.executor = executor;
    }

    public Object load(Callable<?> source, Continuation completion) {
        ReferenceLoadContinuation frame;
        // A ReferenceLoadContinuation whose label has its top bit set is reused as this call's
        // frame once that bit is cleared. Any other completion gets a fresh frame.
        if (completion instanceof ReferenceLoadContinuation && (((ReferenceLoadContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (ReferenceLoadContinuation) completion;
            frame.label &= Integer.MAX_VALUE;
        } else {
            // The cache is checked only on a fresh call, so a resumed frame always returns the
            // value it loaded.
            Object live = loaded == null ? null : loaded.get();
            if (live != null) {
                return live;
            }
            frame = new ReferenceLoadContinuation(this, completion);
        }
        switch (frame.label) {
            case 0:
                frame.label = 1;
                SuspendingWorker.callAndResume(executor, source, frame);
                return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            case 1:
                ResultKt.throwOnFailure(frame.result);
                // Only a weak reference is kept, so once the value has been collected the next
                // call loads it again.
                frame.reference = new WeakReference<>(frame.result);
                loaded = frame.reference;
                return frame.result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
