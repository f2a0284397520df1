/*
 * Collects posted work in a concurrent queue and schedules its single cleanup task on the
 * TaskQueue with zero delay. runTask drains the queue until it is empty and runs each item on the
 * calling thread.
 */
package app.core;

import java.util.concurrent.ConcurrentLinkedQueue;

/** Queues its work and runs it in its cleanup queue's thread. */
public final class Server {
    public final ConcurrentLinkedQueue<Runnable> pending = new ConcurrentLinkedQueue<>();
    public final TaskQueue queue;
    public final CleanupTask task = new CleanupTask("server task", this);

    public Server(TaskQueue queue) {
        this.queue = queue;
    }

    public void post(Runnable work) {
        pending.add(work);
        queue.schedule(task, 0);
    }

    public void runTask() {
        for (Runnable work; (work = pending.poll()) != null; ) {
            work.run();
        }
    }
}
