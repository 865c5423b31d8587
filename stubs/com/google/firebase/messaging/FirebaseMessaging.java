// Stand-in for FirebaseMessaging's minified members: context c, proxy settings d, auto-init f.
package com.google.firebase.messaging;

import android.content.Context;

public class FirebaseMessaging {
    public Context c;
    public Object d;
    public b_2 a;
    public a_2 f;
    public boolean k;
    public int hCount;
    public int lCount;

    public boolean k() {
        return k;
    }

    public void h() {
        hCount++;
    }

    public void l() {
        lCount++;
    }

    public static class a_2 {
        public Boolean d;
        public int aCount;

        public void a() {
            aCount++;
        }
    }

    public static class b_2 {
        public boolean k;

        public boolean k() {
            return k;
        }
    }
}
