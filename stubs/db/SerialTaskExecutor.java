// Stand-in for a database serial task executor.
package db;

public class SerialTaskExecutor {
}
