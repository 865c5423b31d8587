// Stand-in for a settable future whose value is its result or a Cancellation.
package futures;

public class ResultFuture {
    public volatile Object value;

    public static final class Cancellation {
    }
}
