// Stand-in for a holder of a shared executor.
package oa;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public final class j0_2 {
    public static final ThreadPoolExecutor g = (ThreadPoolExecutor) Executors.newCachedThreadPool();
}
