// Stand-in for the overlay migration over its database.
package persistence;

public class OverlayMigration {
    public SqlitePersistence database;
}
