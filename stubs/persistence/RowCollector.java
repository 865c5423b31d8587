// Stand-in for a numbered row collector.
package persistence;

import android.database.Cursor;

import java.util.Set;
import java.util.function.Consumer;

public final class RowCollector implements Consumer<Cursor> {
    public final Object target;
    public final int action;

    public RowCollector(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void accept(Cursor row) {
        switch (action) {
            case 3:
                ((Set<String>) target).add(row.getString(0));
                return;
        }
    }
}
