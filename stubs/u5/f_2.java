// Stand-in for the default extractor factory: its constructor loader.
package u5;

import java.lang.reflect.Constructor;

public final class f_2 {
    public interface a_2 {
        interface a_3 {
            Constructor b() throws ClassNotFoundException, NoSuchMethodException;
        }
    }
}
