// Stand-in for a database change tracker and its table observer state.
package db;

public class ChangeTracker {
    public final Object lock = new Object();
    public boolean initialized;
    public TableObserverState tableTracker = new TableObserverState();

    public static class TableObserverState {
        public boolean[] observed;
        public boolean needsSync;
    }
}
