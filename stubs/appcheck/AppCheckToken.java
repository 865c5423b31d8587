// Stand-in for the default App Check token.
package appcheck;

import org.json.JSONException;
import org.json.JSONObject;

public class AppCheckToken extends android.support.v4.media.a_2 {
    public final String token;
    public final long receivedAt;
    public final long expiresIn;

    public AppCheckToken(String token, long receivedAt, long expiresIn) {
        this.token = token;
        this.receivedAt = receivedAt;
        this.expiresIn = expiresIn;
    }

    public static AppCheckToken fromSerialized(String json) {
        try {
            JSONObject o = new JSONObject(json);
            return new AppCheckToken(o.getString("token"), o.getLong("receivedAt"), o.getLong("expiresIn"));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Sets both times to zero; the real token reads its timestamps from the token's claims.
     */
    public static AppCheckToken fromRawToken(String token) {
        return new AppCheckToken(token, 0, 0);
    }

    @Override
    public String E() {
        return token;
    }
}
