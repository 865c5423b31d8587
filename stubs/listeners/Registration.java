// Stand-in for a listener registration.
package listeners;

public interface Registration {
    void remove();
}
