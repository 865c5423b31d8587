// Stand-in for a future completed later.
package executors;

import java.util.concurrent.CompletableFuture;

public class DelayedFuture extends CompletableFuture<Object> {
    public void fail(Throwable error) {
        completeExceptionally(error);
    }

    public interface Completer {
    }
}
