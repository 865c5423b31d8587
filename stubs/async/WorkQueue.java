// Stand-in for an async queue: one thread, its executor and delayed tasks.
package async;

import app.dispatch.DispatchRunnable;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class WorkQueue {
    public Thread thread;
    public final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1, r -> {
        thread = new Thread(r);
        thread.setDaemon(true);
        return thread;
    });

    public void verifyCurrentThread() {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Not on the queue's thread");
        }
    }

    public DelayedTask enqueueAfterDelay(TimerKind kind, long delayMs, Runnable task) {
        DelayedTask delayed = new DelayedTask(this, kind, task);
        delayed.pendingFuture = executor.schedule(new DispatchRunnable(delayed, 17), delayMs, TimeUnit.MILLISECONDS);
        return delayed;
    }

    public enum TimerKind {
        INDEX_BACKFILL
    }

    public static final class DelayedTask {
        public final WorkQueue queue;
        public final TimerKind kind;
        public final Runnable task;
        public ScheduledFuture<?> pendingFuture;

        DelayedTask(WorkQueue queue, TimerKind kind, Runnable task) {
            this.queue = queue;
            this.kind = kind;
            this.task = task;
        }

        public void markDone() {
            pendingFuture = null;
        }
    }
}
