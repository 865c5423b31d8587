// Stand-in for a holder of a listener whose D() is called.
package p5;

public interface d1 {
    interface b_2 {
        void D();
    }
}
