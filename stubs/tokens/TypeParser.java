// Stand-in for the token type parser.
package tokens;

public class TypeParser {
    public enum TokenType { DEFAULT_APP_CHECK_TOKEN, UNKNOWN_APP_CHECK_TOKEN }

    public static TokenType parseTokenType(String name) {
        return TokenType.valueOf(name);
    }
}
