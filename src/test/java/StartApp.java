/*
 * Standalone runner. It starts a local config server on a free port, passes the port and an HTTP
 * proxy setting to a Robolectric test through system properties, and runs that test under
 * JUnitCore. It then prints any failure traces and exits with the test's outcome. The test points
 * the splash activity's config address at the server and launches the app's launcher activity. It
 * waits up to 20 seconds for the launcher to start another activity, builds that activity, and
 * prints its content view tree.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.personal.adsdk.ADS_SplashActivity;

import adserver.ConfigServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;

import support.TestSupport;

/**
 * The start: serves the config folder (argument; default the example) on a free loopback port,
 * points the app at it, boots the app through its application class and launcher, lets the launch
 * run until it moves on, and prints the screen it reached.
 * Run: mvn -q test-compile exec:exec@start [-Dconfig=FOLDER]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) throws Exception {
        // An empty first argument falls back to the default folder, just like no argument.
        String folder = args.length > 0 && !args[0].isEmpty() ? args[0] : "stubs/adserver/example";
        ConfigServer server = new ConfigServer(Paths.get(folder));
        // Port 0 asks for any free port, and the real one comes back; it reaches the test only
        // through a system property, because JUnitCore creates its own test instance.
        int port = server.start(0);
        System.setProperty("start.port", String.valueOf(port));
        // The header-animation address is fixed in the code; the server answers for it as a proxy.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        // The properties must already be set here, because the test reads them while it runs.
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The server is stopped only after the run, since the app may request its config at any
        // point in the launch.
        server.stop();
        // Robolectric, Glide and Lottie leave threads running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // Set before any activity is built, so the value is in place when the launch reads it.
        ADS_SplashActivity.baseUrl = "http://127.0.0.1:" + System.getProperty("start.port") + "/config.json";
        TestSupport.setUpPhone();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = start(launch);
        // A one-slot array lets the lambda store the intent it finds, since a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the first non-null result must
        // be kept, not fetched again.
        TestSupport.waitUntil(() -> (next[0] = shadowOf(launcher).getNextStartedActivity()) != null, 20000);
        System.out.println("Launch moved on from " + launcher.getClass().getSimpleName());
        Activity screen = start(next[0]);
        TestSupport.idleFor(500);
        System.out.println("Screen: " + screen.getClass().getName());
        print(screen.getWindow().getDecorView().findViewById(android.R.id.content), "");
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The activity class comes from the intent's explicit component; an intent without a
        // component would throw here.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, postCreate, resume and visible, so its
        // views are attached before anything is read.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        // A name is looked up only for a real id; an id without a resource entry makes the lookup
        // throw, and the name is then left out.
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // an id made at run time has no name
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getVisibility() != View.VISIBLE) {
            // Any view that is not VISIBLE is either GONE or INVISIBLE, so these two labels cover
            // every hidden state.
            line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children print two spaces deeper than their parent, depth-first in child order.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
