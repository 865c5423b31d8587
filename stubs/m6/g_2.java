// Stand-in for a holder of a function.
package m6;

public interface g_2 {
    interface a_2 {
        Object apply(Object obj);
    }
}
