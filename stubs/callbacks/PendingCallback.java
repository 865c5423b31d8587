// Stand-in for a callback completed with a result.
package callbacks;

public interface PendingCallback {
    void complete(Object result);
}
