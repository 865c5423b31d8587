// Stand-in for numbered task listeners, written like the dispatchers: 0 handles a transaction's update task.
package core;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class TransactionCompletion implements OnCompleteListener<Object> {
    public final int kind;
    public final Object target;
    public final Object argument;

    public TransactionCompletion(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void onComplete(Task<Object> task) {
        switch (kind) {
            case 0: {
                TransactionRetrier retrier = (TransactionRetrier) target;
                if (task.isSuccessful()) {
                    ((PendingTransaction) argument).commit();
                    retrier.completion.setResult(task.getResult());
                } else {
                    retrier.completion.setException(task.getException());
                }
                return;
            }
        }
    }
}
