// Stand-in for an App Check token refresher with its token provider.
package appcheck;

public class TokenRefresher {
    public Object provider;
}
