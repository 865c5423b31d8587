// Stand-in for int array helpers: a list over a range of an int array.
package k9;

import java.util.AbstractList;

public final class a_2 {
    public static final class a_3 extends AbstractList<Integer> {
        final int a, b;
        final int[] c;

        public a_3(int a, int b, int[] c) {
            this.a = a;
            this.b = b;
            this.c = c;
        }

        @Override
        public Integer get(int i) {
            return c[a + i];
        }

        @Override
        public int size() {
            return b - a;
        }
    }
}
