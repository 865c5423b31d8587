// Stand-in for the minified helper q_2.
package com.google.android.gms.common.internal;

public class q_2 {
    public static int calls;

    public static void j(Object value) {
        calls++;
    }
}
