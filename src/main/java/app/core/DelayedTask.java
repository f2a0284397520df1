/*
 * Wraps a deferred scheduling request as a Runnable. Running it hands the stored source, target,
 * delay and repeat flag to the stored TaskRunner.
 */
package app.core;

public final class DelayedTask implements Runnable {
    public final long delayMillis;
    public final Task source;
    public final Task target;
    public final boolean repeating;
    public final TaskRunner scheduler;

    public DelayedTask(TaskRunner scheduler, Task source, Task target, long delayMillis, boolean repeating) {
        this.source = source;
        this.target = target;
        this.delayMillis = delayMillis;
        this.repeating = repeating;
        this.scheduler = scheduler;
    }

    @Override
    public final void run() {
        // The final argument is always null, and the fields are final, so every run repeats the
        // same request.
        scheduler.schedule(source, target, delayMillis, this.repeating, null);
    }
}
