package app.core;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Runs tasks after a delay, again and again when repeating, on a scheduler of its own. */
public final class TaskRunner {
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    public void schedule(Task source, Task target, long delayMillis, boolean repeating, Object tag) {
        scheduler.schedule(() -> {
            target.run();
            if (repeating) {
                new DelayedTask(this, source, target, delayMillis, true).run();
            }
        }, delayMillis, TimeUnit.MILLISECONDS);
    }
}
