// Stand-in for the logged header names.
package remote;

import java.util.Set;

public class RemoteHeaders {
    public static final Set<String> loggedHeaders = Set.of("date", "server");
}
