// Stand-in for a work scheduler: its executor and the work it runs there.
package callbacks;

import java.util.concurrent.Executor;

public class WorkScheduler {
    public Executor executor;
    public Runnable work;
}
