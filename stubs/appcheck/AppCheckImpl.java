// Stand-in for the App Check implementation.
package appcheck;

public class AppCheckImpl {
    public TokenStorage storage;
    public AppCheckToken cachedToken;
}
