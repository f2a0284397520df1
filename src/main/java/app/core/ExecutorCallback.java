/*
 * Adapts a Continuation and a PendingTask to the success, failure, cancel and completion listener
 * interfaces. onResult, onError and onCancel forward directly to the stored PendingTask. execute
 * hands the PendingTask it receives to the stored Executor, wrapped in a runnable chosen by mode.
 */
package app.core;

import java.util.concurrent.Executor;

public final class ExecutorCallback implements SuccessListener, FailureListener, CancelListener, CompletionListener {

    // 0 runs the listener through a DispatchRunnable, any other value through a TaskRunnable
    public final int mode;
    public final Executor executor;
    public final Continuation listener;
    public final PendingTask callback;

    public ExecutorCallback(Executor executor, Continuation listener, PendingTask callback, int mode) {
        this.mode = mode;
        this.executor = executor;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public void onResult(Object value) {
        this.callback.setResult(value);
    }

    @Override
    public final void execute(PendingTask callback) {
        switch (this.mode) {
            case 0: {
                // Both runnables get this object, false, and the PendingTask passed in here, which
                // need not be the stored callback field.
                DispatchRunnable task = new DispatchRunnable(this, false, callback, 14);
                this.executor.execute(task);
                break;
            }
            default: {
                TaskRunnable task = new TaskRunnable(this, false, callback, 18);
                this.executor.execute(task);
                break;
            }
        }
    }

    @Override
    public void onCancel() {
        this.callback.setCanceled();
    }

    @Override
    public final void cancel() {
        // Cancelling through this object is not supported in either mode; both branches throw.
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public void onError(Exception e) {
        this.callback.setException(e);
    }
}
