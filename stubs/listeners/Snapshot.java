// Stand-in for a snapshot sent to listeners.
package listeners;

public class Snapshot {
}
