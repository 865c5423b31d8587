// Stand-in for a transaction runner: connector, update function, queue and the result it completes.
package core;

import async.WorkQueue;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.function.Function;

import remote.RemoteConnector;

public class TransactionRetrier {
    public RemoteConnector connector;
    public Function<PendingTransaction, Task<?>> updateFunction;
    public WorkQueue queue;
    public final TaskCompletionSource<Object> completion = new TaskCompletionSource<>();
}
