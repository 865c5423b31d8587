// Stand-in for a callback that receives a value.
package functions;

public interface ValueConsumer {
    void accept(Object value);
}
