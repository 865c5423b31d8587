// Stand-in for the completer of a DelayedFuture.
package executors;

public class CompleterImpl implements DelayedFuture.Completer {
    public DelayedFuture this$0;
}
