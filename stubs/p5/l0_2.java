// Stand-in for a media item: id, clipping, live config, metadata and request metadata.
package p5;

import android.net.Uri;
import android.os.Bundle;

import app.dispatch2.DispatchCallback;

public final class l0_2 implements f_2 {
    public static final String p = "0", q = "1", r = "2", s = "3", t = "4";
    public final String a;
    public final c_2 b;
    public final Object c;
    public final e_2 d;
    public final m0_2 e;
    public final h_2 f;

    public l0_2(String a, c_2 b, Object c, e_2 d, m0_2 e, h_2 f) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    public static final class e_2 implements f_2 {
        public static final e_2 f = new e_2(0);
        /**
         * Restores one long from key "0"; the real live configuration also restores four more
         * values.
         */
        public static final f_2.a_2 t = x -> new e_2(x.getLong("0"));
        public final long a;

        e_2(long a) {
            this.a = a;
        }
    }

    public static class b_2 implements f_2 {
        /**
         * Restores only the start; real clipping settings also restore the end and three flags.
         */
        public static final f_2.a_2 t = x -> new c_2(x.getLong("0"));
        public final long a;

        b_2(long a) {
            this.a = a;
        }
    }

    public static final class c_2 extends b_2 {
        public static final c_2 u = new c_2(0);

        c_2(long a) {
            super(a);
        }
    }

    public static final class h_2 implements f_2 {
        public static final String d = "0", e = "1", f = "2";
        public static final h_2 c = new h_2(new a_2());
        public static final f_2.a_2 o = new DispatchCallback(4);
        public final Uri a;
        public final String b;
        public final Bundle extras;

        public h_2(a_2 builder) {
            a = builder.a;
            b = builder.b;
            extras = builder.c;
        }

        public static final class a_2 {
            public Uri a;
            public String b;
            public Bundle c;
        }
    }
}
