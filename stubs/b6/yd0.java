// Stand-in for the ads SDK's background executor (SDK not served; plain stand-in): b runs tasks
// on the main thread.
package b6;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class yd0 {
    public static final Executor b = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };
}
