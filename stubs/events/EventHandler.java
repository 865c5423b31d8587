// Stand-in for a handler of events.
package events;

public interface EventHandler {
    void handle(Event event);
}
