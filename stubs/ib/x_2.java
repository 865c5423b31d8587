// Stand-in for an entry of two strings, the second inside a nested value.
package ib;

public interface x_2 {
    String a();

    a_2 b();

    interface a_2 {
        String a();
    }
}
