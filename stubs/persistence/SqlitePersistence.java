// Stand-in for the SQLite persistence layer: runs given SQL on a real SQLiteDatabase.
package persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import auth.User;

import java.util.function.Consumer;
import java.util.function.Supplier;

public class SqlitePersistence {
    public final SQLiteDatabase db;

    public SqlitePersistence(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * The action name is ignored here, while the real persistence logs it and notifies listeners
     * when a transaction starts and commits.
     */
    public <T> T runTransaction(String action, Supplier<T> operation) {
        db.beginTransaction();
        try {
            T result = operation.get();
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    public Query query(String sql, Object... args) {
        return new Query(sql, args);
    }

    public void execute(String sql, Object... args) {
        db.execSQL(sql, args);
    }

    public final RemoteDocuments remoteDocuments = new RemoteDocuments();

    public MutationQueue getMutationQueue(User user, IndexManager indexManager) {
        return new SqliteMutationQueue(this, user);
    }

    public IndexManager getIndexManager(User user) {
        return new IndexManager();
    }

    public DocumentOverlayCache getOverlayCache(User user) {
        return new DocumentOverlayCache(this, user);
    }

    public final class Query {
        private final String sql;
        private final String[] args;

        Query(String sql, Object[] args) {
            this.sql = sql;
            this.args = new String[args.length];
            for (int i = 0; i < args.length; i++) {
                this.args[i] = String.valueOf(args[i]);
            }
        }

        public void forEach(Consumer<Cursor> rowConsumer) {
            try (Cursor cursor = db.rawQuery(sql, args)) {
                while (cursor.moveToNext()) {
                    rowConsumer.accept(cursor);
                }
            }
        }
    }
}
