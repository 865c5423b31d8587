// Stand-in for a user's index manager.
package persistence;

public class IndexManager {
}
