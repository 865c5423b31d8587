// Stand-in for a numbered row reader.
package persistence;

import android.database.Cursor;

import java.util.function.Consumer;

public final class RowReader implements Consumer<Cursor> {
    public final Object target;
    public final int action;

    public RowReader(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void accept(Cursor row) {
        switch (action) {
            case 4:
                if ("BUILD_OVERLAYS".equals(row.getString(0))) {
                    ((Boolean[]) target)[0] = Boolean.TRUE;
                }
                return;
        }
    }
}
