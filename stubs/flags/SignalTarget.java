// Stand-in for a target that is signaled.
package flags;

public class SignalTarget {
    public volatile boolean signaled;
}
