// Stand-in for a holder of a shared filter result.
package ub;

public final class k_2 {
    public static final Object c = new Object();
}
