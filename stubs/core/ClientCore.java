// Stand-in for the client core holding the remote connector.
package core;

import remote.RemoteConnector;

public class ClientCore {
    public RemoteConnector connector;
}
