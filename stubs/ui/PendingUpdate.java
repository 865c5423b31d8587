// Stand-in for a pending UI update.
package ui;

public interface PendingUpdate {
    void apply();
}
