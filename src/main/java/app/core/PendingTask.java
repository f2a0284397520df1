/*
 * The task completes at most once, with a result, an exception or cancellation, and then runs its
 * listeners. A listener added before completion is queued. A listener added afterwards runs at
 * once on the adding thread. A second completion throws IllegalStateException and does not change
 * the stored outcome.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

/** A task that completes once, with a result, an exception or as cancelled, and then tells its listeners. */
public final class PendingTask {
    public final List<CompletionListener> listeners = new ArrayList<>();
    public boolean complete;
    public Object result;
    public Exception exception;
    public boolean canceled;

    public synchronized void addListener(CompletionListener listener) {
        if (complete) {
            listener.execute(this);
        } else {
            listeners.add(listener);
        }
    }

    public void setResult(Object value) {
        complete(value, null, false);
    }

    public void setException(Exception e) {
        complete(null, e, false);
    }

    public void setCanceled() {
        complete(null, null, true);
    }

    private void complete(Object value, Exception e, boolean cancel) {
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            exception = e;
            canceled = cancel;
        }
        // The list is walked outside the lock. This works because addListener stops appending once
        // complete has been set under the same monitor.
        for (CompletionListener listener : listeners) {
            listener.execute(this);
        }
    }
}
