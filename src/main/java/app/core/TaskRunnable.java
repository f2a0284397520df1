package app.core;

/** The same resumption as DispatchRunnable, for the other modes (kind 18). */
public final class TaskRunnable extends DispatchRunnable {
    public TaskRunnable(ExecutorCallback callback, boolean inline, PendingTask task, int kind) {
        super(callback, inline, task, kind);
    }
}
