// Stand-in for the remote document cache: documents by key.
package persistence;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RemoteDocuments {
    public final Map<String, Object> documents = new HashMap<>();

    /**
     * Missing keys give null, not invalid documents.
     */
    public Map<String, Object> getAll(Set<String> keys) {
        Map<String, Object> all = new HashMap<>();
        for (String key : keys) {
            all.put(key, documents.get(key));
        }
        return all;
    }
}
