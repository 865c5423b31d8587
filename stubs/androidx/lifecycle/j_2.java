// Stand-in for the minified lifecycle registry f(event) and its event enum a_2.
package androidx.lifecycle;

public interface j_2 {
    void f(a_2 event);

    enum a_2 {
        ON_PAUSE, ON_STOP
    }
}
