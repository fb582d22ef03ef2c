/*
 * Stand-in for the Android device: it starts the backend stand-in on loopback, then launches the
 * app under Robolectric as Android launches it from the manifest, following each activity that
 * the app starts. Run as the README's start (mvn -q test -Dtest=AppStart), it prints what the
 * main screen shows; the tests use the same launch.
 */
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AppStart {
    public static final Path SAMPLE_DATA = Paths.get(System.getProperty("publika.data", "stubs/data"));

    /** Starts the backend stand-in with the data in dataDir, on the port that publika.host names. */
    public static BackendStub backend(Path dataDir) throws IOException {
        if (System.getProperty("publika.host") == null) {
            try (ServerSocket free = new ServerSocket(0)) {
                System.setProperty("publika.host", "127.0.0.1:" + free.getLocalPort());
            }
        }
        String host = System.getProperty("publika.host");
        return new BackendStub(Integer.parseInt(host.substring(host.indexOf(':') + 1)), dataDir);
    }

    /** Gives the device the ANDROID_ID that a real one has. */
    public static void setAndroidId(String id) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    /** Launches the app's launcher activity from the manifest. */
    public static Activity launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /** Waits for the app to start its next activity, then starts it as Android does. */
    public static Activity next() throws ClassNotFoundException {
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return start(started[0]);
    }

    /** Creates, starts and resumes the activity that the intent names. */
    private static Activity start(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** Runs the main looper, where the app's answers and fragment commits arrive, until done holds. */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The visible text of a row, its text views joined by " | ". */
    public static String text(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String child = text(((ViewGroup) view).getChildAt(i));
                if (!child.isEmpty()) {
                    sb.append(sb.length() > 0 ? " | " : "").append(child);
                }
            }
        }
        return sb.toString();
    }

    /** Each row of a list as the list shows it. */
    public static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            sb.append("  ").append(text(list.getAdapter().getView(i, null, list))).append('\n');
        }
        return sb.toString();
    }

    @Test
    public void start() throws Exception {
        BackendStub backend = backend(SAMPLE_DATA);
        try {
            setAndroidId("robolectric-device-1");
            launch();
            Activity main = next();
            ListView menu = main.findViewById(android.R.id.list);
            ListView promotions = main.findViewById(com.fl.mobile.publika.R.id.content_frame).findViewById(android.R.id.list);
            idleUntil(() -> promotions.getAdapter() != null && menu.getAdapter().getCount() > 4);
            System.out.println("\n== " + main.getClass().getSimpleName() + " ==\nMenu:\n" + rows(menu) + "Promotions:\n" + rows(promotions));
        } finally {
            backend.stop();
        }
    }
}
