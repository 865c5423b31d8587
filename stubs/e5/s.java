// Stand-in for an event's factory of builders.
package e5;

public final class s {
    public static j_2.a_2 a() {
        return new j_2.a_2();
    }
}
