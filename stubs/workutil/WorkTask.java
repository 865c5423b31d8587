// Stand-in for a work task and its result future.
package workutil;

import futures.ResultFuture;

public class WorkTask {
    public ResultFuture future;
}
