// Stand-in for local documents: recalculates overlays from the mutation queue's batches.
package persistence;

import java.util.Map;

import mutations.MutationBatch;

public class LocalDocuments {
    private final MutationQueue mutationQueue;
    private final DocumentOverlayCache overlayCache;

    /**
     * Ignores the remote documents and index manager, which the real view reads through.
     */
    public LocalDocuments(RemoteDocuments remoteDocuments, MutationQueue mutationQueue,
            DocumentOverlayCache overlayCache, IndexManager indexManager) {
        this.mutationQueue = mutationQueue;
        this.overlayCache = overlayCache;
    }

    public void recalculateOverlays(Map<String, Object> docs) {
        for (MutationBatch batch : mutationQueue.getAllBatches()) {
            for (String key : batch.keys) {
                if (docs.containsKey(key)) {
                    overlayCache.saveOverlay(key, batch.batchId);
                }
            }
        }
    }
}
