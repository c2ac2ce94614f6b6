// The host: Robolectric stands in for the Android TV device. It starts MainActivity against the
// stand-in results server, sends it remote keys and prints what the screen shows.
// Run: mvn -q test -Dtest=StartHost -Dkeys="DPAD_RIGHT DPAD_DOWN DPAD_CENTER" (see README).
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridLayout;
import android.widget.TextView;

import com.belnomex.livetototv.Main.MainActivity;
import com.belnomex.livetototv.R;
import com.google.android.gms.analytics.Tracker;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import resultsserver.ResultsServer;

@RunWith(RobolectricTestRunner.class)
public class StartHost {

    private static final int[] LOADERS = {R.id.loading, R.id.resultLoading, R.id.statLoading, R.id.analysisLoading};
    private static ResultsServer server;

    /**
     * The stand-in server (made once, not yet listening), with the JVM's HTTP proxy pointed at it
     * and Android's own HTTP handler installed, as a device has it.
     */
    public static synchronized ResultsServer server() throws IOException {
        if (server == null) {
            server = new ResultsServer(ResultsServer.freePort());
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
            try {
                URL.setURLStreamHandlerFactory(p -> "http".equals(p) ? new com.android.okhttp.HttpHandler() : null);
            } catch (Error alreadySet) {
                // set by an earlier run in this JVM
            }
        }
        return server;
    }

    /** Starts MainActivity and waits until its loads have ended. */
    public static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
        settle(activity);
        return activity;
    }

    /** Runs the main looper until done holds; fails after 20 s. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(20); // real time for the loads; Robolectric's clock stands still
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until no loader shows, or the retry dialog does. */
    public static void settle(MainActivity activity) {
        waitFor(() -> {
            if (dialogShowing(activity)) {
                return true;
            }
            for (int id : LOADERS) {
                View loader = activity.findViewById(id);
                if (loader != null && loader.isShown()) {
                    return false;
                }
            }
            return true;
        });
    }

    public static boolean dialogShowing(MainActivity activity) {
        return activity.myDialog != null && activity.myDialog.isShowing();
    }

    /** Sends one key event to the focused window, the dialog when it shows, as the remote does. */
    public static void key(MainActivity activity, int action, int keyCode) {
        AlertDialog dialog = activity.myDialog;
        View root = dialogShowing(activity) ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        if (!root.hasWindowFocus()) {
            // the window on top has the focus, as on a device
            root.getViewRootImpl().windowFocusChanged(true);
            shadowOf(Looper.getMainLooper()).idle();
        }
        long now = SystemClock.uptimeMillis();
        root.getViewRootImpl().dispatchInputEvent(new KeyEvent(now, now, action, keyCode, 0, 0,
                KeyEvent.KEYCODE_UNKNOWN, 0, 0, InputDevice.SOURCE_DPAD));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses and releases a key, then waits for any load it started. */
    public static void press(MainActivity activity, int keyCode) {
        key(activity, KeyEvent.ACTION_DOWN, keyCode);
        key(activity, KeyEvent.ACTION_UP, keyCode);
        settle(activity);
    }

    public static int keyCode(String name) {
        int code = KeyEvent.keyCodeFromString("KEYCODE_" + name);
        if (code == KeyEvent.KEYCODE_UNKNOWN) {
            throw new IllegalArgumentException("not a key: " + name);
        }
        return code;
    }

    /** The shown texts, a line per view group, the focused view in [brackets]. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder();
        walk((ViewGroup) activity.getWindow().getDecorView(), out);
        if (activity instanceof MainActivity && dialogShowing((MainActivity) activity)) {
            out.append("-- dialog --\n");
            walk((ViewGroup) ((MainActivity) activity).myDialog.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    private static void walk(ViewGroup group, StringBuilder out) {
        List<String> line = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (!child.isShown()) {
                continue;
            }
            boolean focused = child.isFocused()
                    || group.isFocused() && group instanceof AdapterView && ((AdapterView<?>) group).getSelectedView() == child;
            if (child instanceof TextView && (focused || ((TextView) child).length() > 0)) {
                line.add(focused ? "[" + ((TextView) child).getText() + "]" : ((TextView) child).getText().toString());
            } else if (child instanceof ViewGroup) {
                flush(line, out);
                walk((ViewGroup) child, out);
            } else if (focused) {
                line.add("[" + child.getClass().getSimpleName() + "]");
            }
            if (group instanceof AdapterView
                    || group instanceof GridLayout && (i + 1) % ((GridLayout) group).getColumnCount() == 0) {
                flush(line, out);
            }
        }
        flush(line, out);
    }

    private static void flush(List<String> line, StringBuilder out) {
        if (!line.isEmpty()) {
            out.append(String.join(" | ", line)).append('\n');
            line.clear();
        }
    }

    /**
     * Starts the app, prints its screen, then for each key in the property "keys" (KeyEvent names
     * without KEYCODE_, split by spaces) sends it and prints the screen again. The words
     * server:down and server:up stop and start the stand-in server; -Doffline=true starts the app
     * with the server down.
     */
    @Test
    public void run() throws IOException {
        ResultsServer results = server();
        if (!Boolean.getBoolean("offline")) {
            results.start();
        }
        MainActivity activity = launch();
        int[] seen = {0, 0}; // analytics hits and toasts printed so far
        print("start", activity, seen);
        for (String key : System.getProperty("keys", "").trim().split("\\s+")) {
            if (key.equals("server:down")) {
                results.stop();
            } else if (key.equals("server:up")) {
                results.start();
            } else if (!key.isEmpty()) {
                press(activity, keyCode(key));
            } else {
                continue;
            }
            print(key, activity, seen);
        }
        results.stop();
    }

    private static void print(String step, MainActivity activity, int[] seen) {
        System.out.println("== " + step + (activity.isFinishing() ? " (activity finished)" : "") + " ==");
        System.out.print(screen(activity));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(Tracker.TAG);
        for (ShadowLog.LogItem hit : logs.subList(seen[0], logs.size())) {
            System.out.println("analytics: " + hit.msg);
        }
        if (ShadowToast.shownToastCount() > seen[1]) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        seen[0] = logs.size();
        seen[1] = ShadowToast.shownToastCount();
    }
}
