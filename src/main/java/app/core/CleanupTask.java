package app.core;

import java.io.IOException;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * kind 0 trims and compacts a DiskCache, kind 1 prunes a ConnectionPool, and kind 2 runs a Server
 * task. runOnce returns -1 or a delay in nanoseconds.
 */
public final class CleanupTask extends ScheduledTask {
  public final int kind;
  public final Object target;

  public CleanupTask(Object target, String name, int kind) {
    super(name);
    this.kind = kind;
    this.target = target;
  }

  public CleanupTask(String name, Server server) {
    super(name);
    this.kind = 2;
    this.target = server;
  }

  @Override
  public final long runOnce() {
    switch (this.kind) {
      case 0: {
        DiskCache connection = (DiskCache) this.target;
        // Works only while holding the cache lock, and only on a cache that is initialized and not
        // closed.
        synchronized (connection) {
          if (connection.initialized &&
              !connection.closed) {
            try {
              // The callee may throw IOException without declaring it.
              if (false) {
                throw (IOException) null;
              }
              connection.trimToSize();
            } catch (IOException ignored) {
              connection.trimFailed = true;
            }
            try {
              if (false) {
                throw (IOException) null;
              }
              if (connection.needsRebuild()) {
                connection.rebuildJournal();
                connection.redundantOpCount = 0;
              }
            } catch (IOException e) {
              connection.rebuildFailed = true;

              // After a failed rebuild, the old writer is closed and replaced by one writing to a
              // discarding sink.
              JournalWriter cause = connection.journalWriter;
              if (cause != null) {
                IoUtils.closeQuietly(cause);
              }
              connection.journalWriter =
                  new JournalWriter(
                      new DiscardingSink());
            }
          }
        }
        return -1L;
      }
      case 1: {
        ConnectionPool executor = (ConnectionPool) this.target;
        long now = System.nanoTime();
        // Cutoff for expiry. With now 10000 and keepAlive 3000 it is 7001, so a connection idle
        // since 7000 or earlier has expired.
        long hugeDelay = now - executor.keepAliveNanos + 1L;
        long earliestIdleAt = Long.MAX_VALUE;
        int readyCount = 0;
        int runningCount = 0;
        PooledConnection oldestPending = null;
        PooledConnection evictable = null;
        for (PooledConnection call : (ConcurrentLinkedQueue<PooledConnection>) executor.connections) {
          synchronized (call) {
            if (executor.pruneAndGetAllocationCount(call, now) > 0) {
              runningCount++;
            } else {
              long idleAt = call.idleAtNanos;
              // Among expired connections, keeps the one idle longest.
              if (idleAt < hugeDelay) {
                hugeDelay = idleAt;
                oldestPending = call;
              }
              readyCount++;
              if (idleAt < earliestIdleAt) {
                earliestIdleAt = idleAt;
                evictable = call;
              }
            }
          }
        }
        // With too many idle connections, evict the longest-idle one even if it has not expired.
        if (oldestPending == null) {
          if (readyCount > 5) {
            oldestPending = evictable;
            hugeDelay = earliestIdleAt;
          } else {
            hugeDelay = -1L;
            oldestPending = null;
          }
        }
        if (oldestPending != null) {
          synchronized (oldestPending) {
            // Re-checked under the connection lock. If it gained calls or its idle time changed
            // since the scan, eviction is skipped and 0 asks for an immediate rerun.
            if (!oldestPending.calls.isEmpty()) {
              return 0L;
            }
            if (oldestPending.idleAtNanos != hugeDelay) {
              return 0L;
            }
            oldestPending.noNewExchanges = true;
            ((ConcurrentLinkedQueue) executor.connections).remove(oldestPending);
          }
          SocketUtils.closeQuietly(oldestPending.socket);
          // Once the pool is empty, the queued cleanup is cancelled.
          if (((ConcurrentLinkedQueue) executor.connections).isEmpty()) {
            ((TaskQueue) executor.cleanupQueue).cancelAll();
          }
          return 0L;
        }
        // Waits until the longest-idle connection expires. With idle since 8000, keepAlive 3000
        // and now 10000, that is 1000.
        if (evictable != null) {
          return earliestIdleAt + executor.keepAliveNanos - now;
        }
        // Only busy connections remain, so check again after one full keep-alive period.
        if (runningCount > 0) {
          return executor.keepAliveNanos;
        }
        return -1L;
      }
      default:
        ((Server) this.target).runTask();
        return -1L;
    }
  }
}
