// Stand-in for the SQLite event store: its encoding and its row function.
package l5;

public final class r_2 {
    public static final b5.c_2 f = new b5.c_2();

    public interface a_2 {
        Object apply(Object obj);
    }
}
