/*
 * Plain JUnit tests, without Robolectric, for a size-limited disk cache, connection pool cleanup,
 * a repeating delayed task and a call chain that resumes according to what it holds next. The
 * cache and the pool schedule cleanup on the shared TaskQueue. The tests also call
 * cleanupTask.runOnce directly and check its returned value and the queue's pending runs.
 */
package app.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.lang.ref.WeakReference
import java.net.Socket
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class TasksTest {
	@get:Rule
	val folder = TemporaryFolder()
	private val queue = TaskQueue()

	private fun waitFor(check: () -> Boolean) {
		// Polls up to 200 times at 10 ms, about two seconds, then asserts once more so that a
		// timeout fails.
		for (i in 0 until 200) if (!check()) Thread.sleep(10)
		assertTrue(check())
	}

	@Test
	fun diskCacheEvictsTheOldestAndAFailedRebuildDiscardsTheJournal() {
		// The limit is 10 bytes. Two 6-byte entries make 12, so the older "a" is evicted and its
		// file deleted, leaving "b".
		val cache = DiskCache(folder.newFolder("cache"), 10, queue)
		cache.put("a", ByteArray(6))
		cache.put("b", ByteArray(6))
		waitFor { "a" !in cache.entries }
		assertFalse(java.io.File(cache.directory, "a").exists())
		assertEquals(6, cache.get("b")!!.size)
		// A high redundant-op count makes cleanup rebuild the journal. With the directory gone,
		// the rebuild fails, runOnce returns -1, and journal writes go to a discarding sink.
		cache.redundantOpCount = 1000
		cache.directory.deleteRecursively()
		assertEquals(-1L, cache.cleanupTask.runOnce())
		assertTrue(cache.rebuildFailed)
		assertTrue(cache.journalWriter.sink is DiscardingSink)
	}

	private fun idle(pool: ConnectionPool, idleAt: Long) = PooledConnection(Socket()).also { it.idleAtNanos = idleAt; pool.put(it) }

	@Test
	fun poolCleanupEvictsWaitsOrKeepsAlive() {
		val second = 1_000_000_000L
		val pool = ConnectionPool(second, queue)
		val now = System.nanoTime()
		// A call reference that has been cleared marks this connection as leaked. Cleanup closes
		// its socket, bars new exchanges, returns 0 and leaves no pending run.
		val leaked = idle(pool, Long.MAX_VALUE).apply { calls.add(WeakReference(null)) }
		queue.schedule(pool.cleanupTask, 60 * second)
		assertEquals(0L, pool.cleanupTask.runOnce())
		assertTrue(leaked.socket.isClosed && leaked.noNewExchanges)
		assertTrue(queue.pending.isEmpty())
		// Six connections, idle 1,000 to 6,000 ns. Cleanup evicts the longest idle one, which was
		// created last.
		val fresh = (1..6).map { idle(pool, now - it * 1000L) }
		assertEquals(0L, pool.cleanupTask.runOnce())
		assertFalse(fresh.last() in pool.connections)
		pool.connections.clear()
		// Idle for 0.2 s under a 1 s keep-alive, so the returned wait is at most the remaining 0.8
		// s.
		idle(pool, now - second / 5)
		assertTrue(pool.cleanupTask.runOnce() in 1..(second * 4 / 5))
		pool.connections.clear()
		val owner = Any()
		// A live call owner keeps the connection in use, so cleanup waits the full keep-alive of
		// one second.
		PooledConnection(Socket()).apply { calls.add(WeakReference(owner)); pool.put(this) }
		assertEquals(second, pool.cleanupTask.runOnce())
	}

	@Test
	fun releasingAgainKeepsOneCleanupRunQueued() {
		val pool = ConnectionPool(60_000_000_000L, queue)
		PooledConnection(Socket()).apply { calls.add(WeakReference(this)); pool.put(this) }
		val idle = PooledConnection(Socket()).also { pool.put(it) }
		// Eight releases spread over about 80 ms must still leave exactly one cleanup run queued.
		repeat(8) { pool.release(idle, null, System.nanoTime()); Thread.sleep(10) }
		Thread.sleep(100)
		assertEquals(1, queue.pending.size)
	}

	@Test
	fun repeatingDelayedTaskRunsAgain() {
		val runner = TaskRunner()
		val runs = CountDownLatch(3)
		// With repeat set, the second task keeps running, so three runs must arrive within two
		// seconds.
		DelayedTask(runner, Task {}, Task { runs.countDown() }, 10, true).run()
		assertTrue(runs.await(2, TimeUnit.SECONDS))
		runner.scheduler.shutdownNow()
	}

	@Test
	fun callChainResumesEachKindAndIgnoresOthers() {
		val seen = mutableListOf<String>()
		val chain = CallChain(ChainRequest(7), null, null, null, ChainContext(), ChainDispatcher(), null)
		chain.index = 2
		chain.next = IndexedResumer { index, kind -> seen += "at $index $kind" }
		// An IndexedResumer gets the chain's index and the request's value 7, a Resumable is just
		// resumed, and any other object is skipped.
		chain.resume()
		chain.next = Resumable { seen += "resumed" }
		chain.resume()
		chain.next = "other"
		chain.resume()
		assertEquals(listOf("at 2 7", "resumed"), seen)
	}
}
