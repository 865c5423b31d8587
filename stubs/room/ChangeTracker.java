// Stand-in for a table change tracker: keeps the observers added to it.
package room;

import java.util.ArrayList;
import java.util.List;

public class ChangeTracker {
    public final List<Observer> observers = new ArrayList<>();

    public void addObserver(Observer observer) {
        observers.add(observer);
    }

    public interface Observer {
    }
}
