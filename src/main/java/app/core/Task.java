package app.core;

/** Work that a TaskRunner runs. */
public interface Task extends Runnable {
}
