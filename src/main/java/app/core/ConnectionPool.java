package app.core;

import java.lang.ref.Reference;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

/** Keeps idle connections for a keep-alive time; its cleanup task closes those past it. */
public final class ConnectionPool {
    public final long keepAliveNanos;
    public final ConcurrentLinkedQueue<PooledConnection> connections = new ConcurrentLinkedQueue<>();
    public final TaskQueue cleanupQueue;
    public final CleanupTask cleanupTask = new CleanupTask(this, "connection pool cleanup", 1);

    public ConnectionPool(long keepAliveNanos, TaskQueue cleanupQueue) {
        this.keepAliveNanos = keepAliveNanos;
        this.cleanupQueue = cleanupQueue;
    }

    public void put(PooledConnection connection) {
        connections.add(connection);
    }

    /** The call is done with the connection; an idle connection queues the cleanup. */
    public void release(PooledConnection connection, Object call, long now) {
        synchronized (connection) {
            connection.calls.removeIf(reference -> reference.get() == call);
            if (!connection.calls.isEmpty()) {
                return;
            }
            connection.idleAtNanos = now;
        }
        cleanupQueue.schedule(cleanupTask, 0);
    }

    /** The calls the connection still carries; those whose owner is gone are dropped, and a connection left with none is idle since long ago. */
    public int pruneAndGetAllocationCount(PooledConnection connection, long now) {
        Iterator<Reference<Object>> calls = connection.calls.iterator();
        boolean leaked = false;
        while (calls.hasNext()) {
            if (calls.next().get() == null) {
                calls.remove();
                leaked = true;
            }
        }
        if (leaked && connection.calls.isEmpty()) {
            connection.noNewExchanges = true;
            connection.idleAtNanos = now - keepAliveNanos;
        }
        return connection.calls.size();
    }
}
