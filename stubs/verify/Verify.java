// Stand-in for a state check that fails with its formatted message.
package verify;

public final class Verify {
    public static void check(String message, boolean condition, Object... args) {
        if (!condition) {
            throw new IllegalStateException(String.format(message, args));
        }
    }
}
