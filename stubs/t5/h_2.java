// Stand-in for a holder of a value whose b() is called.
package t5;

public interface h_2 {
    interface a_2 {
        void b();
    }
}
