// Stand-in for a settings registry entry.
package settings;

public class SettingsRegistry {
    public static class Entry {
    }
}
