// Stand-in for a user's overlay cache over overlays(uid, key, batch_id).
package persistence;

import auth.User;

public class DocumentOverlayCache {
    private final SqlitePersistence persistence;
    private final User user;

    public DocumentOverlayCache(SqlitePersistence persistence, User user) {
        this.persistence = persistence;
        this.user = user;
    }

    public void saveOverlay(String key, int batchId) {
        // Stores no mutation per key, unlike the real overlay cache.
        persistence.execute("INSERT OR REPLACE INTO overlays (uid, key, batch_id) VALUES (?, ?, ?)", user.uid, key, batchId);
    }
}
