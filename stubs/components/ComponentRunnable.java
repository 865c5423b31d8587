// Stand-in for a component's numbered runnable.
package components;

import callbacks.WorkScheduler;

public final class ComponentRunnable implements Runnable {
    public final Object target;
    public final int action;

    public ComponentRunnable(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 4:
                ((WorkScheduler) target).work.run();
                return;
        }
    }
}
