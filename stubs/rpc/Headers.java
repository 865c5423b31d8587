// Stand-in for RPC metadata.
package rpc;

import java.nio.charset.StandardCharsets;

public class Headers {
    public static final AsciiMarshaller asciiMarshaller = new AsciiMarshaller();
    public final String[] namesAndValues;
    public final int size;

    public Headers(String... namesAndValues) {
        this.namesAndValues = namesAndValues;
        size = namesAndValues.length / 2;
    }

    public byte[] nameAt(int index) {
        return namesAndValues[2 * index].getBytes(StandardCharsets.US_ASCII);
    }

    public Object get(Key<?> key) {
        for (int i = 0; i < size; i++) {
            if (namesAndValues[2 * i].equals(key.name)) {
                return namesAndValues[2 * i + 1];
            }
        }
        return null;
    }

    public static class Key<T> {
        public final String name;

        /**
         * Ignores the marshaller and keeps the name as given; real keys are lowercased and
         * checked.
         */
        public Key(String name, AsciiMarshaller marshaller) {
            this.name = name;
        }
    }

    public static class AsciiMarshaller {
    }
}
