// Stand-in for the garbage collector, its results and its scheduler.
package persistence;

import scheduling.AsyncQueue;

public interface GarbageCollector {
    long delayMs = 300000;

    Results collect(LocalStore store);

    class Results {
    }

    class GcScheduler {
        public GarbageCollector this$0;
        public LocalStore localStore;
        public AsyncQueue queue;
        public boolean hasRun;
        public Runnable pendingTask;
    }
}
