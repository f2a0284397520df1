/*
 * Runs one maintenance step that depends on kind. Kind 0 trims a DiskCache and rebuilds its
 * journal when needed, kind 1 evicts at most one idle connection from a ConnectionPool, and any
 * other kind runs the Server's task. runOnce returns a delay in nanoseconds. It returns -1 from
 * the cache and server steps, and from the pool step when the pool holds no connections. It
 * returns 0 after an eviction attempt, and otherwise the time until the oldest idle connection
 * expires.
 */
package app.core;

import java.io.IOException;
import java.util.concurrent.ConcurrentLinkedQueue;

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
        DiskCache cache = (DiskCache) this.target;
        synchronized (cache) {
          if (cache.initialized &&
              !cache.closed) {
            try {
              cache.trimToSize();
            } catch (IOException ignored) {
              cache.trimFailed = true;
            }
            try {
              if (cache.needsRebuild()) {
                cache.rebuildJournal();
                cache.redundantOpCount = 0;
              }
            } catch (IOException e) {
              cache.rebuildFailed = true;

              JournalWriter writer = cache.journalWriter;
              if (writer != null) {
                IoUtils.closeQuietly(writer);
              }
              // Swap in a writer over a DiscardingSink so that later journal writes go nowhere
              // rather than to the closed writer.
              cache.journalWriter =
                  new JournalWriter(
                      new DiscardingSink());
            }
          }
        }
        return -1L;
      }
      case 1: {
        ConnectionPool pool = (ConnectionPool) this.target;
        long now = System.nanoTime();
        // The +1 makes a connection that has been idle for exactly keepAliveNanos count as
        // expired. For example, with keepAlive 5000 and now 10000 the limit is 5001, so an idleAt
        // of 4000 or 5000 can be evicted. An idleAt of 6000 cannot, and if it is the oldest it
        // gives a wait of 6000+5000-10000 = 1000.
        long evictIdleAt = now - pool.keepAliveNanos + 1L;
        long earliestIdleAt = Long.MAX_VALUE;
        int idleCount = 0;
        int inUseCount = 0;
        PooledConnection toEvict = null;
        PooledConnection longestIdle = null;
        for (PooledConnection connection : (ConcurrentLinkedQueue<PooledConnection>) pool.connections) {
          synchronized (connection) {
            if (pool.pruneAndGetAllocationCount(connection, now) > 0) {
              inUseCount++;
            } else {
              long idleAt = connection.idleAtNanos;
              // Lowering the limit on each match leaves toEvict as the oldest expired connection.
              if (idleAt < evictIdleAt) {
                evictIdleAt = idleAt;
                toEvict = connection;
              }
              idleCount++;
              if (idleAt < earliestIdleAt) {
                earliestIdleAt = idleAt;
                longestIdle = connection;
              }
            }
          }
        }
        // With too many idle connections, evict the longest-idle one even if it has not expired.
        if (toEvict == null) {
          if (idleCount > 5) {
            toEvict = longestIdle;
            evictIdleAt = earliestIdleAt;
          } else {
            evictIdleAt = -1L;
            toEvict = null;
          }
        }
        if (toEvict != null) {
          synchronized (toEvict) {
            // Recheck under the connection's lock: if it has gained calls, or its idle time has
            // moved since the scan, return 0 without evicting.
            if (!toEvict.calls.isEmpty()) {
              return 0L;
            }
            if (toEvict.idleAtNanos != evictIdleAt) {
              return 0L;
            }
            toEvict.noNewExchanges = true;
            ((ConcurrentLinkedQueue) pool.connections).remove(toEvict);
          }
          SocketUtils.closeQuietly(toEvict.socket);
          // Once the last connection is gone, the pool's cleanup queue is cancelled.
          if (((ConcurrentLinkedQueue) pool.connections).isEmpty()) {
            ((TaskQueue) pool.cleanupQueue).cancelAll();
          }
          return 0L;
        }
        if (longestIdle != null) {
          return earliestIdleAt + pool.keepAliveNanos - now;
        }
        if (inUseCount > 0) {
          return pool.keepAliveNanos;
        }
        return -1L;
      }
      default:
        ((Server) this.target).runTask();
        return -1L;
    }
  }
}
