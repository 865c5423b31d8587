// Stand-in for a database callback dispatcher.
package db;

public class CallbackDispatcher {
}
