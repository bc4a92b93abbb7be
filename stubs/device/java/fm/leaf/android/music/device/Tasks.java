/*
 * Plays the system's part for the app under Robolectric. Each poll drains the activity and service
 * starts and stops the app has recorded since the last poll. It keeps one stack of entries, and
 * each entry's RESUMED, PAUSED or STOPPED state guards the lifecycle calls made on it. A finishing
 * activity's result goes to its caller only while that caller is still on the stack.
 */
package fm.leaf.android.music.device;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static org.robolectric.Shadows.shadowOf;

/**
 * Part of the stand-in for the device, hosted by Robolectric: the system's part that Robolectric
 * leaves to its caller. It starts each activity the app starts (one task: a stack), delivers
 * activity results, starts the app's started services (Robolectric, in its real-services mode,
 * creates and binds the bound ones) and prints intents meant for other apps instead of following
 * them.
 */
class Tasks {

    private static final int RESUMED = 0;
    private static final int PAUSED = 1;
    private static final int STOPPED = 2;

    private static class Entry {
        ActivityController<? extends Activity> controller;
        Activity caller;
        Intent intent;
        int state = RESUMED;
    }

    private final Device device;
    private final List<Entry> stack = new ArrayList<>();
    private final Map<ComponentName, ServiceController<? extends Service>> services = new HashMap<>();
    private int startId;

    Tasks(Device device) {
        this.device = device;
    }

    Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** Answers what the app asked of the system since the last call. */
    void poll() {
        ShadowApplication app = shadowOf(application());
        ShadowActivity.IntentForResult started;
        while ((started = app.getNextStartedActivityForResult()) != null) {
            app.getNextStartedActivity();
            start(started.intent, started.requestCode);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).controller.get().isFinishing()) {
                finish(i);
            }
        }
        Intent intent;
        while ((intent = app.getNextStartedService()) != null) {
            startService(intent);
        }
        while ((intent = app.getNextStoppedService()) != null) {
            ServiceController<? extends Service> service = services.remove(intent.getComponent());
            if (service != null) {
                service.destroy();
            }
        }
    }

    void start(Intent intent, int requestCode) {
        Entry below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        ResolveInfo resolved = application().getPackageManager().resolveActivity(intent, 0);
        // An intent that no activity resolves is printed here too, where Android's startActivity
        // would throw ActivityNotFoundException. An intent for another app never starts that app,
        // and a caller waiting for a result gets RESULT_CANCELED with no data at once.
        if (resolved == null || !application().getPackageName().equals(resolved.activityInfo.packageName)) {
            device.printIntent(describe(intent));
            // The user comes back from the other app.
            if (requestCode >= 0 && below != null) {
                pause(below);
                shadowOf(below.controller.get()).receiveResult(intent, Activity.RESULT_CANCELED, null);
                resume(below);
            }
            return;
        }
        for (int i = stack.size() - 1; i >= 0 && resolved.activityInfo.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK; i--) {
            Entry existing = stack.get(i);
            if (existing.controller.get().getClass().getName().equals(resolved.activityInfo.name)) {
                // A singleTask activity comes to the front with the intent; the ones above finish.
                device.say("NEW INTENT " + resolved.activityInfo.name);
                for (Entry above : stack.subList(i + 1, stack.size())) {
                    above.controller.get().finish();
                }
                existing.controller.newIntent(new Intent(intent));
                if (i == stack.size() - 1) {
                    comeBack();
                }
                return;
            }
        }
        device.say("ACTIVITY " + resolved.activityInfo.name);
        Entry entry = new Entry();
        entry.caller = requestCode >= 0 && below != null ? below.controller.get() : null;
        entry.intent = intent;
        try {
            Class<? extends Activity> type = Class.forName(resolved.activityInfo.name).asSubclass(Activity.class);
            entry.controller = Robolectric.buildActivity(type, new Intent(intent));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (entry.caller != null) {
            shadowOf(entry.controller.get()).setCallingActivity(entry.caller.getComponentName());
        }
        if (below != null) {
            pause(below);
        }
        stack.add(entry);
        entry.controller.setup();
        if (below != null) {
            below.controller.saveInstanceState(new Bundle());
            stop(below);
        }
    }

    /** Takes a finished activity off the stack; the one below gets its result and comes back. */
    private void finish(int index) {
        Entry entry = stack.remove(index);
        device.say("FINISHED " + entry.controller.get().getClass().getName());
        Entry below = index == stack.size() && index > 0 ? stack.get(index - 1) : null;
        pause(entry);
        if (below != null && below.state == STOPPED) {
            below.controller.restart();
            below.state = PAUSED;
        }
        if (stack.stream().anyMatch(e -> e.controller.get() == entry.caller)) {
            ShadowActivity finished = shadowOf(entry.controller.get());
            shadowOf(entry.caller).receiveResult(entry.intent, finished.getResultCode(), finished.getResultIntent());
        }
        if (below != null) {
            resume(below);
        }
        stop(entry);
        entry.controller.destroy();
        if (stack.isEmpty()) {
            device.say("(the app has no activity left)");
        }
    }

    /** The app leaves the screen (home, or the screen goes off): its top activity stops. */
    void leave() {
        if (!stack.isEmpty()) {
            stop(stack.get(stack.size() - 1));
        }
    }

    /** The app comes back on screen: its top activity starts again and resumes. */
    void comeBack() {
        if (!stack.isEmpty() && stack.get(stack.size() - 1).state != RESUMED) {
            resume(stack.get(stack.size() - 1));
        }
    }

    private static void pause(Entry entry) {
        if (entry.state == RESUMED) {
            entry.controller.pause();
            entry.state = PAUSED;
        }
    }

    private static void stop(Entry entry) {
        pause(entry);
        if (entry.state == PAUSED) {
            entry.controller.stop();
            entry.state = STOPPED;
        }
    }

    private static void resume(Entry entry) {
        if (entry.state == STOPPED) {
            entry.controller.restart();
        }
        entry.controller.resume();
        entry.state = RESUMED;
    }

    private void startService(Intent intent) {
        ResolveInfo resolved = application().getPackageManager().resolveService(intent, 0);
        if (resolved == null || !application().getPackageName().equals(resolved.serviceInfo.packageName)) {
            device.say("SERVICE " + intent + " (no such service here)");
            return;
        }
        ComponentName name = new ComponentName(resolved.serviceInfo.packageName, resolved.serviceInfo.name);
        // Each bind lands in this list too: Robolectric has a record of the service it bound.
        Object bound = ReflectionHelpers.getField(Shadow.extract(ShadowInstrumentation.getInstrumentation()), "realBoundServices");
        if (((Map<?, ?>) ReflectionHelpers.getField(bound, "records")).containsKey(name)) {
            device.say("BIND " + name.getClassName());
            return;
        }
        device.say("SERVICE " + name.getClassName());
        ServiceController<? extends Service> service = services.get(name);
        if (service == null) {
            try {
                service = Robolectric.buildService(Class.forName(name.getClassName()).asSubclass(Service.class), intent).create();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            services.put(name, service);
        }
        // Here startId counts across all services and flags is always 0, whereas Android numbers
        // each service's starts separately.
        service.withIntent(intent).startCommand(0, ++startId);
    }

    /** "INTENT action data {extras}"; for a chooser, the intent it offers. */
    static String describe(Intent intent) {
        if (Intent.ACTION_CHOOSER.equals(intent.getAction()) && intent.getParcelableExtra(Intent.EXTRA_INTENT) != null) {
            intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        StringBuilder line = new StringBuilder("INTENT ")
                .append(intent.getAction() != null ? intent.getAction() : intent.getComponent())
                .append(' ').append(intent.getData()).append(" {");
        Bundle extras = intent.getExtras();
        for (String key : extras == null ? new TreeSet<String>() : new TreeSet<>(extras.keySet())) {
            Object value = extras.get(key);
            line.append(line.charAt(line.length() - 1) == '{' ? "" : ", ").append(key).append('=')
                    .append(value instanceof Object[] ? Arrays.toString((Object[]) value) : value);
        }
        return line.append('}').toString();
    }

    private static Application application() {
        return RuntimeEnvironment.getApplication();
    }
}
