// Stand-in for an event (name, priority, payload) and its builder.
package e5;

public final class j_2 {
    public final String a;
    public final o5.a_2 c;
    public final byte[] b;

    j_2(a_2 builder) {
        a = builder.a;
        c = builder.c;
        b = builder.b;
    }

    public static final class a_2 {
        public String a;
        public o5.a_2 c;
        public byte[] b;

        public a_2 b(String a) {
            this.a = a;
            return this;
        }

        public a_2 c(o5.a_2 c) {
            this.c = c;
            return this;
        }

        public j_2 a() {
            return new j_2(this);
        }
    }
}
