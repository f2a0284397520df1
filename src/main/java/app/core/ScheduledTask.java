package app.core;

/** A named task that a TaskQueue runs; runOnce gives the delay in nanoseconds until its next run, or -1 for none. */
public abstract class ScheduledTask {
    public final String name;

    public ScheduledTask(String name) {
        this.name = name;
    }

    public abstract long runOnce();
}
