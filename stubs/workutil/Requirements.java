// Stand-in for an argument requirement check.
package workutil;

public class Requirements {
    public static void require(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }
}
