// Stand-in for the async queue: runs delayed tasks on the main looper.
package scheduling;

import android.os.Handler;
import android.os.Looper;

public class AsyncQueue {
    public final Handler handler = new Handler(Looper.getMainLooper());

    public Runnable enqueueAfterDelay(TimerId timerId, long delayMs, Runnable task) {
        handler.postDelayed(task, delayMs);
        return task;
    }

    public enum TimerId {
        GARBAGE_COLLECTION
    }
}
