// Stand-in for a minified helper class: p(Object) counts its calls, i(String, int) joins a message.
package androidx.datastore.preferences.protobuf;

public final class f_2 {
    public static int pCount;

    public static void p(Object value) {
        pCount++;
    }

    public static String i(String text, int value) {
        return text + value;
    }
}
