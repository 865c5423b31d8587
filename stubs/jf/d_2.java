// Stand-in for a predicate.
package jf;

public interface d_2 {
    boolean test(Object obj);
}
