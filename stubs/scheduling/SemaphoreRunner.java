// Stand-in for a runner that returns a permit after each run.
package scheduling;

import java.util.concurrent.Semaphore;

public class SemaphoreRunner {
    public final Semaphore permits = new Semaphore(0);
}
