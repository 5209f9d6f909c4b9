package ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import review.ReviewCallback;
import review.ReviewFlowListener;

/**
 * Helper class for in-app review functionality.
 */
public final class AppReviewHelper {

    /**
     * Handles the in-app review flow.
     *
     * @param activity The current Activity.
     * @param myCallback Callback invoked once the review flow has been launched.
     */
    public static void requestReview(Activity activity, final ReviewCallback myCallback) {
        // Create a ReviewManager instance
        Context context = activity.getApplicationContext();
        // Falls back to the Activity itself when no application context is available, so the
        // manager is always built with a non-null context.
        if (context == null) {
            context = activity;
        }

        u7.g_2 manager = new u7.g_2(new u7.k_2(context));
        final u7.c_2 reviewManager = manager;

        // Request the review flow
        u7.k_2 service = manager.a;
        v7.h_2 logger = u7.k_2.a;
        logger.b("requestInAppReview (%s)", service.c);
        o6.i_2<u7.b_2> request;
        // With no service the request is an already-finished task built from an error object with
        // code -1, and no connection work is queued.
        if (service.b == null) {
            Object[] args = new Object[0];
            if (Log.isLoggable("PlayCore", 6)) {
                Log.e("PlayCore",
                        v7.h_2.c(logger.a, "Play Store app is either not installed or not the official version", args));
            }
            request = o5.k_2.C(new u7.a_2(-1));
        } else {
            o6.j_2<u7.b_2> taskSource = new o6.j_2<>();
            v7.r_2 connection = service.b;
            u7.i_2 requestTask = new u7.i_2(service, taskSource, taskSource);
            // The task source is registered and its completion hook attached under connection.g,
            // the same lock the connection count below uses.
            synchronized (connection.g) {
                connection.f.add(taskSource);
                taskSource.a.b(new v7.j_2(connection, taskSource));
            }
            synchronized (connection.g) {
                // getAndIncrement returns the count before the increment, so the first request
                // sees 0 and logs nothing; later ones log "Already connected".
                if (connection.l.getAndIncrement() > 0) {
                    v7.h_2 connectionLogger = connection.c;
                    Object[] args = new Object[0];
                    if (Log.isLoggable("PlayCore", 3)) {
                        Log.d("PlayCore", v7.h_2.c(connectionLogger.a, "Already connected to the service.", args));
                    }
                }
            }
            v7.l_2 connectTask = new v7.l_2(connection, taskSource, requestTask);
            // The connect-and-request work runs on the connection's own handler, not the caller's
            // thread; the result arrives through taskSource.a.
            connection.a().post(connectTask);
            request = taskSource.a;
        }
        request.b(new o6.d_2() {
            @Override
            public final void a(o6.i_2 task) {
                if (task.n()) {
                    // Get the ReviewInfo object
                    u7.b_2 reviewInfo = (u7.b_2) task.j();

                    // Launch the review flow
                    u7.g_2 reviewManagerImpl = (u7.g_2) reviewManager;
                    o6.i_2<Void> flow = reviewManagerImpl.a(activity, reviewInfo);

                    // myCallback runs at once when the flow task is already complete here;
                    // otherwise ReviewFlowListener and myCallback wait for the flow to finish.
                    if (flow.m()) {
                        myCallback.onReviewComplete();
                    } else {
                        flow.b(new ReviewFlowListener());
                        flow.b(new o6.d_2() {
                            @Override
                            public final void a(o6.i_2 flowTask) {
                                myCallback.onReviewComplete();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Checks if the device has an active network connection.
     *
     * @param context Application context.
     * @return True if connected, otherwise false.
     */
    public static Boolean isNetworkAvailable(Context context) {
        // Returns false when there is no active network; a null context throws before any check.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
