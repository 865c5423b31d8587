// Stand-in for a transaction on the datastore; commit() marks it committed.
package core;

public class PendingTransaction {
    public final Object datastore;
    public boolean committed;

    public PendingTransaction(Object datastore) {
        this.datastore = datastore;
    }

    public void commit() {
        committed = true;
    }
}
