// Stand-in for the index backfiller: its persistence, delay and scheduler.
package index;

import async.WorkQueue;

import persistence.SqlitePersistence;

public class IndexBackfillJob {
    public static final long BACKFILL_DELAY = 60_000;
    public SqlitePersistence persistence;

    public static class Scheduler {
        public IndexBackfillJob job;
        public WorkQueue queue;
        public WorkQueue.DelayedTask task;
    }
}
