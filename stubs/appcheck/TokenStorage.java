// Stand-in for the App Check token storage.
package appcheck;

import android.content.SharedPreferences;

import components.LazyValue;
import logging.Logger;

public class TokenStorage {
    public static final Logger logger = new Logger("AppCheck");
    public LazyValue<SharedPreferences> preferences;
}
