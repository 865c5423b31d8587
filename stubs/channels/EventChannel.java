// Stand-in for an event channel's sink.
package channels;

public interface EventChannel {
    interface EventSink {
        void send(Object event);
    }
}
