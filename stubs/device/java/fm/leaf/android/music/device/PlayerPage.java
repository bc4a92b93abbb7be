/*
 * Answers a WebView's player messages as a YouTube page would, without running JavaScript. Each
 * poll scans the window views: WebViews with an AndroidFunction interface get a Page, and the
 * others go to Network.load. Each Page is fed the newest loaded URL and has its playback advanced
 * by the main looper's uptime. Any exception thrown on the JavaBridge thread is rethrown from the
 * next poll.
 */
package fm.leaf.android.music.device;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;

import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * Part of the stand-in for the device, hosted by Robolectric: the YouTube player page, which
 * cannot run here (Robolectric's WebView runs no JavaScript). For each URL the app loads into a
 * WebView that has its "AndroidFunction" interface, it answers through onReceivePlayerMsg as the
 * page would (HOSTS.md 3.5), from a JavaBridge thread as a WebView does, with simulated playback
 * time on the main looper's clock.
 */
class PlayerPage {

    private static final Pattern CALL = Pattern.compile("javascript:(\\w+)\\((.*)\\)");

    private final Device device;
    private final Map<WebView, Page> pages = new WeakHashMap<>();
    private Handler bridge;
    private volatile Throwable crash;
    /**
     * Every video lasts this many seconds, whatever its id: seekTo clamps to it, play ends the
     * video there, and it is what videoDuration reports.
     */
    int length = 200;

    PlayerPage(Device device) {
        this.device = device;
    }

    /** Takes the URLs loaded since the last call, and plays on. */
    void poll() {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            find(root);
        }
        long now = SystemClock.uptimeMillis();
        for (Map.Entry<WebView, Page> page : pages.entrySet()) {
            // Robolectric keeps only the last URL loaded: taken after each main looper task,
            // and cleared so that the same call made again is seen again.
            ShadowWebView shadow = shadowOf(page.getKey());
            String url = shadow.getLastLoadedUrl();
            if (url != null) {
                ReflectionHelpers.setField(shadow, "lastUrl", null);
                page.getValue().load(url, now);
            }
            page.getValue().play(now);
        }
        if (crash != null) {
            Throwable thrown = crash;
            crash = null;
            throw new IllegalStateException("the app threw on the JavaBridge thread", thrown);
        }
    }

    /** Finds the player pages; the other pages are the network's (Network). */
    private void find(View view) {
        if (view instanceof WebView && !pages.containsKey(view)) {
            Object function = shadowOf((WebView) view).getJavascriptInterface("AndroidFunction");
            if (function != null) {
                pages.put((WebView) view, new Page(function));
            } else {
                Network.load((WebView) view);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private class Page {
        final Object function;
        boolean loaded;
        boolean playing;
        long startAt;
        long time;
        long lastTick;
        long shownAt;

        Page(Object function) {
            this.function = function;
        }

        void load(String url, long now) {
            if (url.startsWith("http")) {
                loaded = false;
                playing = false;
                startAt = 0;
                send("onReadyV2", "");
                return;
            }
            Matcher call = CALL.matcher(url);
            if (!call.matches()) {
                loaded = false;
                playing = false;
                return;
            }
            String[] arguments = call.group(2).split(",");
            switch (call.group(1)) {
                case "loadVideoById":
                    device.say("PAGE loadVideoById(" + call.group(2) + ")");
                    // ('id', 'quality') or the older ('id', startSeconds, 'quality')
                    time = arguments.length == 3 ? (long) (Double.parseDouble(arguments[1].trim()) * 1000) : 0;
                    loaded = true;
                    playing = false;
                    // Buffering always ends 500 ms of uptime after the load, with nothing fetched;
                    // the next play at or after that time reports playing and the duration.
                    startAt = now + 500;
                    send("onStateChanged", "-1");
                    send("onStateChanged", "3");
                    break;
                case "pauseVideo":
                    if (loaded) {
                        playing = false;
                        startAt = 0;
                        send("onStateChanged", "2");
                    }
                    break;
                case "playVideo":
                    if (loaded && !playing) {
                        playing = true;
                        lastTick = now;
                        send("onStateChanged", "1");
                    }
                    break;
                case "seekTo":
                    time = Math.min((long) (Double.parseDouble(arguments[0].trim()) * 1000), length * 1000L);
                    shownAt = 0;
                    break;
                default:
                    // setScreenSize(w, h) needs no answer
            }
        }

        void play(long now) {
            if (startAt != 0 && now >= startAt) {
                startAt = 0;
                playing = true;
                lastTick = now;
                send("onStateChanged", "1");
                send("videoDuration", String.valueOf(length));
            }
            if (!playing) {
                return;
            }
            time += now - lastTick;
            lastTick = now;
            if (time >= length * 1000L) {
                time = 0;
                playing = false;
                send("onStateChanged", "0");
            } else if (now - shownAt >= 500) {
                shownAt = now;
                send("showTime", String.format(Locale.US, "%.2f", time / 1000.0));
            }
        }

        void send(final String type, final String value) {
            if (!type.equals("showTime")) {
                device.say("PAGE " + type + " " + value);
            }
            if (bridge == null) {
                HandlerThread thread = new HandlerThread("JavaBridge");
                thread.start();
                bridge = new Handler(thread.getLooper());
            }
            bridge.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        function.getClass().getMethod("onReceivePlayerMsg", String.class, String.class)
                                .invoke(function, type, value);
                    } catch (InvocationTargetException e) {
                        crash = e.getCause();
                    } catch (ReflectiveOperationException e) {
                        crash = e;
                    }
                }
            });
        }
    }
}
