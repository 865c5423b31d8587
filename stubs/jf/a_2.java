// Stand-in for an action.
package jf;

public interface a_2 {
    void run();
}
