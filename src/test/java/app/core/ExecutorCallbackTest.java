/*
 * Checks that a task callback resumes the frame waiting on it with a result, a failure or a
 * cancellation, on the executor's thread. Each waiting caller records its outcome and its thread's
 * name, then counts the latch down once.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import kotlin.Result;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import org.junit.Test;
import kotlin.ResultKt;

public class ExecutorCallbackTest {
    /**
     * One named thread runs tasks in submission order, and its name shows where each resumption
     * happened.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> new Thread(r, "task-executor"));
    /**
     * Written on the executor thread and read by the test thread.
     */
    private final List<Object> outcomes = new CopyOnWriteArrayList<>();
    private final CountDownLatch done = new CountDownLatch(3);

    /** A task with a frame waiting for it, as a suspended caller would be. */
    private ExecutorCallback waiting(int mode) {
        kotlin.coroutines.Continuation<Object> caller = new kotlin.coroutines.Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
                // A failure is kept as its exception, so the list holds outcomes and thread names
                // in pairs.
                outcomes.add(result instanceof Result.Failure ? ((Result.Failure) result).exception : result);
                outcomes.add(Thread.currentThread().getName());
                done.countDown();
            }
        };
        Continuation frame = new Continuation(caller) {
            @Override
            public Object invokeSuspend(Object result) {
                // Rethrows a failure, so it reaches the caller as a failure rather than as a
                // value.
                ResultKt.throwOnFailure(result);
                return result;
            }
        };
        ExecutorCallback callback = new ExecutorCallback(executor, frame, new PendingTask(), mode);
        // Registers the callback as a listener of its own task.
        callback.callback.addListener(callback);
        return callback;
    }

    @Test
    public void taskOutcomesResumeTheWaitingFrameOnTheExecutor() throws InterruptedException {
        waiting(0).onResult("done");
        ExecutorCallback failed = waiting(1);
        failed.onError(new IOException("lost"));
        waiting(0).onCancel();
        assertTrue(done.await(2, TimeUnit.SECONDS));
        assertEquals("done", outcomes.get(0));
        // Indices 0, 2 and 4 are the three outcomes in submission order; 1, 3 and 5 their threads.
        assertTrue(outcomes.get(2) instanceof IOException && failed.callback.exception instanceof IOException);
        assertTrue(outcomes.get(4) instanceof CancellationException);
        assertEquals(List.of("task-executor", "task-executor", "task-executor"), List.of(outcomes.get(1), outcomes.get(3), outcomes.get(5)));
        // Once finished, the callback rejects cancel and a second result.
        assertThrows(UnsupportedOperationException.class, failed::cancel);
        assertThrows(IllegalStateException.class, () -> failed.onResult("again"));
        executor.shutdown();
    }
}
