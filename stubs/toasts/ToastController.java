// Stand-in for a holder of a toast to show.
package toasts;

import android.widget.Toast;

public class ToastController {
    public Toast toast;
}
