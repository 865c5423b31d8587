// Stand-in for a future whose cancellation is observed.
package async;

import java.util.concurrent.CompletableFuture;

public class ObservableFuture<V> extends CompletableFuture<V> {
}
