package app.core;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** Runs scheduled tasks on a thread of its own, again after the delay each run returns; each task is queued once at most. */
public final class TaskQueue {
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    public final Map<ScheduledTask, ScheduledFuture<?>> pending = new HashMap<>();

    /** Queues the task's run; a task already queued keeps the earlier of its two runs. */
    public void schedule(ScheduledTask task, long delayNanos) {
        ScheduledFuture<?>[] self = new ScheduledFuture<?>[1];
        synchronized (pending) {
            ScheduledFuture<?> queued = pending.get(task);
            if (queued != null) {
                if (queued.getDelay(TimeUnit.NANOSECONDS) <= delayNanos) {
                    return;
                }
                queued.cancel(false);
            }
            self[0] = executor.schedule(() -> {
                synchronized (pending) {
                    pending.remove(task, self[0]);
                }
                long next = task.runOnce();
                if (next >= 0) {
                    schedule(task, next);
                }
            }, delayNanos, TimeUnit.NANOSECONDS);
            pending.put(task, self[0]);
        }
    }

    public void cancelAll() {
        synchronized (pending) {
            for (Future<?> future : pending.values()) {
                future.cancel(false);
            }
            pending.clear();
        }
    }
}
