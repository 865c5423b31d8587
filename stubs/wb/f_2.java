// Stand-in for a holder of a predicate.
package wb;

public interface f_2 {
    interface a_2 {
        boolean test(Object obj);
    }
}
