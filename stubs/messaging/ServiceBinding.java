// Stand-in for a messaging service binding and its bind request.
package messaging;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

public interface ServiceBinding {
    class BindRequest {
        public Intent intent;
        public TaskCompletionSource<Object> completion = new TaskCompletionSource<>();
    }
}
