// Stand-in for a batch of mutations: its id and the document keys it touches.
package mutations;

import java.util.HashSet;
import java.util.Set;

public class MutationBatch {
    public final int batchId;
    public final Set<String> keys = new HashSet<>();

    public MutationBatch(int batchId) {
        this.batchId = batchId;
    }

    public Set<String> getKeys() {
        return keys;
    }
}
