// Stand-in for event priorities, looked up by number.
package o5;

public enum a_2 {
    P0, P1, P2;

    public static a_2 b(int i) {
        return values()[i];
    }
}
