// Stand-in for the SQLite mutation queue: reads a user's batches from mutations(uid, batch_id, key).
package persistence;

import auth.User;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import mutations.MutationBatch;

public class SqliteMutationQueue implements MutationQueue {
    private final SqlitePersistence persistence;
    private final User user;

    public SqliteMutationQueue(SqlitePersistence persistence, User user) {
        this.persistence = persistence;
        this.user = user;
    }

    @Override
    public List<MutationBatch> getAllBatches() {
        TreeMap<Integer, MutationBatch> batches = new TreeMap<>();
        // Batches built here hold keys only, while real mutation batches also carry their
        // mutations.
        persistence.query("SELECT batch_id, key FROM mutations WHERE uid = ?", user.uid).forEach(
                row -> batches.computeIfAbsent(row.getInt(0), MutationBatch::new).keys.add(row.getString(1)));
        return new ArrayList<>(batches.values());
    }
}
