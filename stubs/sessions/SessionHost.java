// Stand-in for a session host.
package sessions;

public interface SessionHost {
}
