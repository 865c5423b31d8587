// Stand-in for a numbered task function run as a transaction body.
package callbacks;

import java.util.function.Supplier;

import persistence.GarbageCollector;
import persistence.LocalStore;

public final class TaskFunction implements Supplier<Object> {
    public final int action;
    public final Object first;
    public final Object second;

    public TaskFunction(int action, Object first, Object second) {
        this.action = action;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object get() {
        switch (action) {
            case 11:
                return ((GarbageCollector) second).collect((LocalStore) first);
        }
        return null;
    }
}
