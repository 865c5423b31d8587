// Stand-in for the shared random source.
package randomness;

import java.util.Random;

public final class Randoms {
    public static final Random random = new Random();
}
