package fm.leaf.android.music.device;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The stand-in for the Android device, hosted by Robolectric; no test. It starts the app as the
 * launcher does (or from the deep link -Ddevice.link, as another app would), runs the main
 * looper in real time, does the system's part (Tasks), the YouTube player page's (PlayerPage) and
 * the other pages' (Network), and plays the user's actions, one a line, from the file
 * -Ddevice.actions:
 * <pre>
 * mvn -q test -Dtest=Device -Dsurefire.failIfNoSpecifiedTests=false -Ddevice.actions=stubs/device/example.actions
 * </pre>
 * Actions: tap &lt;id-name or text&gt;, type &lt;id-name&gt; &lt;text&gt;, drag &lt;view&gt; &lt;onto view&gt;,
 * swipe &lt;view&gt;, scroll &lt;list&gt; (to its end), back, wait &lt;ms&gt;,
 * shot &lt;file.png&gt;, dump, link &lt;url&gt; (a tap on that link in the page on screen), lock, unlock,
 * home, notifications, notification [&lt;id-name or text&gt;], push &lt;json&gt; (StatusBar),
 * network wifi|mobile|off, # comment.
 * Tests drive the app the same way: Device.start(link), perform(action), dump(), printedIntents().
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Device {

    /** How long a user takes before the next action after a tap, a key or typing. */
    private static final long USER_PAUSE = 300;

    private final Tasks tasks = new Tasks(this);
    private final PlayerPage page = new PlayerPage(this);
    private final Screen screen = new Screen(tasks);
    private final StatusBar statusBar = new StatusBar(tasks);
    private final List<String> intents = new ArrayList<>();
    private StringBuilder output = new StringBuilder();
    private long clockStart;
    private long realStart;

    @Test
    public void run() throws IOException {
        String actions = System.getProperty("device.actions");
        if (actions == null) {
            throw new IllegalArgumentException("name the actions file: -Ddevice.actions=<file>");
        }
        boot(System.getProperty("device.link"));
        for (String line : Files.readAllLines(Paths.get(actions), StandardCharsets.UTF_8)) {
            perform(line);
        }
    }

    /** Starts the app from the launcher, or from the link when one is given. */
    public static Device start(String link) {
        Device device = new Device();
        device.boot(link);
        return device;
    }

    private void boot(String link) {
        // Robolectric then creates each service the app binds and hands its binder over.
        System.setProperty("robolectric.bindRealServices", "true");
        // Frames come as the looper's clock reaches them, which runs at real time, instead of each
        // asked-for frame moving the clock on: an animation would run it ahead of real time.
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        ShadowSettings.setCanDrawOverlays(true);
        try {
            PackageInfo info = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                shadowOf(app).grantPermissions(info.requestedPermissions);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        clockStart = SystemClock.uptimeMillis();
        realStart = System.nanoTime();

        Intent intent;
        if (link != null && !link.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        } else {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ResolveInfo launcher = pm.queryIntentActivities(intent, 0).get(0);
            intent.setPackage(null).setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        }
        tasks.start(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), -1);
        idle(0);
    }

    /** Does one action line and returns what it printed. */
    public String perform(String line) {
        line = line.trim();
        output = new StringBuilder();
        if (line.isEmpty()) {
            return "";
        }
        say("> " + line);
        String[] words = line.split("\\s+", 2);
        String argument = words.length > 1 ? words[1] : "";
        if (line.startsWith("#")) {
            return output.toString();
        }
        switch (words[0]) {
            case "wait":
                idle(Long.parseLong(argument));
                break;
            case "tap":
                if (!screen.tap(argument)) {
                    say("tap: no visible view " + argument);
                }
                idle(USER_PAUSE);
                break;
            case "type":
                String[] field = argument.split(" ", 2);
                View view = screen.find(field[0]);
                if (view instanceof EditText) {
                    view.requestFocus();
                    ((EditText) view).setText(field.length > 1 ? field[1] : "");
                } else {
                    say("type: no visible text field " + field[0]);
                }
                idle(USER_PAUSE);
                break;
            case "drag":
            case "swipe":
                if (!gesture(words[0].equals("drag"), argument)) {
                    say(words[0] + ": no visible view " + argument);
                }
                idle(USER_PAUSE);
                break;
            case "scroll":
                View list = screen.find(argument);
                if (list == null) {
                    say("scroll: no visible view " + argument);
                } else {
                    // a flick up to the end of the list
                    list.scrollBy(0, Integer.MAX_VALUE / 2);
                }
                idle(USER_PAUSE);
                break;
            case "back":
                View window = screen.topWindow();
                if (window != null) {
                    window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
                idle(USER_PAUSE);
                break;
            case "link":
                WebView webView = screen.webView();
                WebViewClient client = webView == null ? null : shadowOf(webView).getWebViewClient();
                if (webView == null) {
                    say("link: no page on screen");
                } else if (client == null || !client.shouldOverrideUrlLoading(webView, argument)) {
                    webView.loadUrl(argument);
                }
                idle(USER_PAUSE);
                break;
            case "dump":
                say(screen.dump());
                break;
            case "network":
                network(argument);
                idle(USER_PAUSE);
                break;
            case "lock":
            case "unlock":
            case "home":
            case "notifications":
            case "notification":
            case "push":
                String printed = statusBar.perform(words[0], argument);
                if (printed != null) {
                    say(printed);
                }
                idle(USER_PAUSE);
                break;
            case "shot":
                try {
                    say(screen.shot(argument));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                break;
            default:
                say("unknown action: " + line);
        }
        return output.toString();
    }

    /**
     * A finger held on a view until a long press and moved onto another ("drag a b"), or put on
     * a view and flicked one screen width to the right ("swipe a").
     */
    private boolean gesture(boolean drag, String argument) {
        String[] names = argument.split("\\s+", 2);
        View from = screen.find(names[0]);
        View to = drag && names.length > 1 ? screen.find(names[1]) : from;
        View window = screen.topWindow();
        if (from == null || to == null || window == null) {
            return false;
        }
        float[] start = middle(from);
        float[] end = middle(to);
        if (drag) {
            // a little past the target's middle, as a finger overshoots
            end[1] += (end[1] - start[1]) / 4;
        } else {
            end[0] += window.getWidth();
        }
        long downTime = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, start[0], start[1], 0));
        long held = drag ? ViewConfiguration.getLongPressTimeout() + 200 : 20;
        idle(held);
        // The app times the long press by the looper's clock: the finger stays down until that
        // clock has passed it too.
        held -= SystemClock.uptimeMillis() - downTime;
        if (held > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(held, TimeUnit.MILLISECONDS);
        }
        for (int i = 1; i <= 10; i++) {
            float x = start[0] + (end[0] - start[0]) * i / 10;
            float y = start[1] + (end[1] - start[1]) * i / 10;
            window.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
            idle(drag ? 60 : 10);
        }
        window.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, end[0], end[1], 0));
        return true;
    }

    /** Puts the device on "wifi", on "mobile" data or "off" the network, and tells the apps. */
    private void network(String kind) {
        Application app = RuntimeEnvironment.getApplication();
        int type = kind.equals("wifi") ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE;
        NetworkInfo info = kind.equals("off") ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_TYPE, type)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, info == null));
    }

    private static float[] middle(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new float[] {at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    /** The top window's visible views, dialogs, bottom sheets and overlays included, and the last toast. */
    public String dump() {
        return screen.dump();
    }

    /** The lines printed for intents meant for other apps, in order. */
    public List<String> printedIntents() {
        return intents;
    }

    /** The activity on top, or null once the app has none left. */
    public Activity top() {
        return tasks.top();
    }

    /** The length the player page gives each video, 200 seconds unless set. */
    public void setVideoLength(int seconds) {
        page.length = seconds;
    }

    void say(String line) {
        System.out.println(line);
        output.append(line).append('\n');
    }

    void printIntent(String line) {
        intents.add(line);
        say(line);
    }

    /**
     * Runs the main looper for ms of real time, its clock kept at real time, while background
     * threads deliver to it; after each task it does the system's and the page's part.
     */
    private void idle(long ms) {
        long end = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(ms);
        do {
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            long now = clockStart + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - realStart);
            // Bounded, so that a queue held by a sync barrier cannot keep it here.
            for (int i = 0; i < 1000 && (!looper.isIdle() || due(looper, now)); i++) {
                looper.runOneTask();
                system();
            }
            if (now > SystemClock.uptimeMillis()) {
                looper.idleFor(now - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
            }
            system();
            screen.frame();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.nanoTime() < end);
    }

    private static boolean due(ShadowLooper looper, long now) {
        long next = looper.getNextScheduledTaskTime().toMillis();
        return next > 0 && next <= now;
    }

    private void system() {
        tasks.poll();
        page.poll();
    }
}
