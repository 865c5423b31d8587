// Stand-in for the signed-in user, known by uid.
package auth;

public class User {
    public final String uid;

    public User(String uid) {
        this.uid = uid;
    }
}
