// Stand-in for a plugin handler's result callback.
package plugin;

import java.util.Map;

public interface PluginHandler {
    interface ResultCallback {
        void onResult(Map<String, Object> result);
    }
}
