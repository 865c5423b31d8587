// Stand-in for an enum switch mapping.
package enums;

public class Enums {
    public static int ordinal(Enum<?> value) {
        return value.ordinal();
    }
}
