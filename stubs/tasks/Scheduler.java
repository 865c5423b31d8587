// Stand-in for a scheduler's job.
package tasks;

public interface Scheduler {
    interface Job {
        void execute();
    }
}
