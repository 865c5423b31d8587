// Stand-in for the minified listener holder z.
package com.google.firebase.storage;

import java.util.ArrayList;
import java.util.List;

public class z {
    public final List<Object> a = new ArrayList<>();
    public final List<Object> b = new ArrayList<>();
    public final Lock c = new Lock();

    public static class Lock {
        public final Object a = new Object();
    }
}
