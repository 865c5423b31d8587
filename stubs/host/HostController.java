// Stand-in for a host controller's task.
package host;

public interface HostController {
    interface Task {
        void complete();
    }
}
