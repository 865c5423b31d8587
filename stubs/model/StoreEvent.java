// Stand-in for an event that the local store hands to its listener.
package model;

public class StoreEvent {
}
