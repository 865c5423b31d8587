// Stand-in for the platform's SDK level.
package media;

public class Platform {
    public static final int sdkInt = android.os.Build.VERSION.SDK_INT;
}
