// Stand-in for a background task run with execute(boolean).
package background;

public interface BackgroundTask {
    void execute(boolean flag);
}
