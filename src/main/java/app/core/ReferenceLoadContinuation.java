/*
 * Keeps the suspended state of ReferenceLoader.load between resumptions. invokeSuspend saves the
 * resumed value, flags the resumption in label and calls load again with this continuation, while
 * reference keeps a WeakReference across the suspension.
 */
package app.core;

import java.lang.ref.WeakReference;

public final class ReferenceLoadContinuation extends Continuation {
    public Object result;
    public final ReferenceLoader loader;
    public int label;
    public WeakReference reference;

    public ReferenceLoadContinuation(ReferenceLoader loader, Continuation completion) {
        super(completion);
        this.loader = loader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // mark the state machine as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return loader.load(null, this);
    }
}
