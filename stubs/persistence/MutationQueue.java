// Stand-in for a user's mutation queue.
package persistence;

import java.util.List;

import mutations.MutationBatch;

public interface MutationQueue {
    List<MutationBatch> getAllBatches();
}
