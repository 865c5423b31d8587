// Stand-in for a queue of strings kept in SharedPreferences under a key.
package prefs;

import android.content.SharedPreferences;

import java.util.ArrayList;

public class PreferenceQueue {
    public final ArrayList<String> items = new ArrayList<>();
    public SharedPreferences preferences;
    public String key;
    public String separator;
}
