// Stand-in for a minified system alarm class: c(c_2) counts its calls.
package androidx.work.impl.background.systemalarm;

public class c_2 {
    public int cCount;

    public static void c(c_2 value) {
        value.cCount++;
    }
}
