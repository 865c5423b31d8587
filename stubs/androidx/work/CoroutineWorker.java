// Stand-in for a coroutine worker: its job e and its result future f.
package androidx.work;

import futures.ResultFuture;
import jobs.CancellableJob;

public class CoroutineWorker {
    public CancellableJob e;
    public ResultFuture f;
}
