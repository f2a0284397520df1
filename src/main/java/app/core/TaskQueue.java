package app.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Runs scheduled tasks on a thread of its own, again after the delay each run returns. */
public final class TaskQueue {
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    public final List<Future<?>> pending = new CopyOnWriteArrayList<>();

    public void schedule(ScheduledTask task, long delayNanos) {
        Future<?>[] self = new Future<?>[1];
        synchronized (pending) {
            self[0] = executor.schedule(() -> {
                pending.remove(self[0]);
                long next = task.runOnce();
                if (next >= 0) {
                    schedule(task, next);
                }
            }, delayNanos, TimeUnit.NANOSECONDS);
            pending.add(self[0]);
        }
    }

    public void cancelAll() {
        for (Future<?> future : pending) {
            future.cancel(false);
        }
        pending.clear();
    }
}
