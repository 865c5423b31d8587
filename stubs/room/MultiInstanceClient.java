// Stand-in for a multi-instance invalidation client.
package room;

public class MultiInstanceClient {
    public MultiInstanceService service;
    public Object callback;
    public String name;
    public int clientId;
    public ChangeTracker tracker;
    public ChangeTracker.Observer observer;
}
