// Stand-in for a check helper: h(boolean) records its argument.
package t2;

public final class m0_2 {
    public static Boolean last;

    public static void h(boolean z) {
        last = z;
    }
}
