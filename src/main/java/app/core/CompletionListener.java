package app.core;

/** Told when a pending task completes. */
public interface CompletionListener {
    void execute(PendingTask task);

    void cancel();
}
