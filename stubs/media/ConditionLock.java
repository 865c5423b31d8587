// Stand-in for a condition variable that is opened once.
package media;

public class ConditionLock {
    public boolean opened;

    public synchronized void open() {
        opened = true;
        notifyAll();
    }
}
