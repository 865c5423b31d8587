// Stand-in for a string builder helper.
package strings;

public class StringHelper {
    public static StringBuilder startBuilder(String... parts) {
        return new StringBuilder(String.join("", parts));
    }
}
