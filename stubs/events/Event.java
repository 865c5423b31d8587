// Stand-in for a dispatched event.
package events;

public class Event {
}
