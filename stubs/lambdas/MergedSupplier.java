// Stand-in for numbered suppliers, written like the dispatchers: 12 writes missing index entries.
package lambdas;

import index.IndexBackfillJob;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import persistence.SqlitePersistence;

public final class MergedSupplier implements Supplier<Object> {
    public final Object target;
    public final int kind;

    public MergedSupplier(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 12: {
                SqlitePersistence persistence = ((IndexBackfillJob) target).persistence;
                List<String> paths = new ArrayList<>();
                persistence.query("SELECT path FROM documents WHERE path NOT IN (SELECT path FROM index_entries)")
                        .forEach(row -> paths.add(row.getString(0)));
                for (String path : paths) {
                    persistence.execute("INSERT INTO index_entries (path) VALUES (?)", path);
                }
                return paths.size();
            }
        }
        return null;
    }
}
