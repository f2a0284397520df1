package app.core;

/** A runnable due at its time. */
public abstract class ScheduledNode implements Runnable {
    public final long timeMillis;

    public ScheduledNode(long timeMillis) {
        this.timeMillis = timeMillis;
    }
}
