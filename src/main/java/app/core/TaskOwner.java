package app.core;

/** Has scheduled work to do. */
public interface TaskOwner {
    void doScheduledWork();
}
