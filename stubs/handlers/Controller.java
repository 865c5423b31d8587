// Stand-in for a controller and its completion callback.
package handlers;

public interface Controller {
    interface Completion {
        void finish();
    }
}
