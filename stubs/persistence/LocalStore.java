// Stand-in for the local store: its persistence and the listener of its store events.
package persistence;

import java.util.function.Consumer;

import model.StoreEvent;

public class LocalStore {
    public SqlitePersistence persistence;
    public Consumer<StoreEvent> listener;
}
