/*
 * Delivers a finished task's outcome to the callback's listener as a Kotlin Result when run. A
 * failure becomes a failed Result, a cancel becomes a CancellationException failure, and otherwise
 * the stored result passes through unchanged.
 */
package app.core;

import java.util.concurrent.CancellationException;
import kotlin.ResultKt;

/** Resumes the callback's waiting frame with the task's outcome (kind 14). */
public class DispatchRunnable implements Runnable {
    public final ExecutorCallback callback;
    public final boolean inline;
    public final PendingTask task;
    public final int kind;

    public DispatchRunnable(ExecutorCallback callback, boolean inline, PendingTask task, int kind) {
        this.callback = callback;
        this.inline = inline;
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The exception is checked first, so a task that both failed and was canceled resumes with
        // its own exception.
        if (task.exception != null) {
            callback.listener.resumeWith(ResultKt.createFailure(task.exception));
        } else if (task.canceled) {
            callback.listener.resumeWith(ResultKt.createFailure(new CancellationException("Task was cancelled")));
        } else {
            callback.listener.resumeWith(task.result);
        }
    }
}
