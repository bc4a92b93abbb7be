package fm.leaf.android.music.device;

import com.facebook.soloader.SoLoader;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Part of the device stand-in: what a device's new app process gives before the app starts.
 * A device gives the app a native library folder, Robolectric gives none, so SoLoader (which
 * Fresco.initialize calls) is put in test mode. The device's network (Network) is there before
 * the app starts. A device starts each launch in a new process, Robolectric keeps one JVM, so the
 * process-wide state of Parse, EventBus, Branch, Amplitude and the app's own static fields is put
 * back as a new process has it.
 */
public class NewProcess implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        SoLoader.setInTestMode();
        Network.install();
        try {
            Class<?> parse = Class.forName("com.parse.Parse");
            set(parse, "eventuallyQueue", null);
            call(parse, null, "disableLocalDatastore");
            Class<?> corePlugins = Class.forName("com.parse.ParseCorePlugins");
            call(corePlugins, call(corePlugins, null, "getInstance"), "reset");
            call(Class.forName("com.parse.ParsePlugins"), null, "reset");
            set(EventBus.class, "defaultInstance", null);
            // Branch's and Amplitude's singletons, each bound to the application that made it
            for (String name : new String[] {"io.branch.referral.Branch.branchReferral_",
                    "io.branch.referral.PrefHelper.prefHelper_", "io.branch.referral.ServerRequestQueue.SharedInstance",
                    "io.branch.referral.DeviceInfo.thisInstance_", "com.amplitude.api.Amplitude.instances",
                    "com.amplitude.api.DatabaseHelper.instances"}) {
                int dot = name.lastIndexOf('.');
                Field field = Class.forName(name.substring(0, dot)).getDeclaredField(name.substring(dot + 1));
                field.setAccessible(true);
                if (field.get(null) instanceof Map) {
                    ((Map<?, ?>) field.get(null)).clear();
                } else {
                    field.set(null, null);
                }
            }
            set(Class.forName("fm.leaf.android.music.app.QueueManager"), "instance", null);
            set(Class.forName("fm.leaf.android.music.queue.QueueActivity"), "isRequestToOpen", false);
            set(Class.forName("fm.leaf.android.music.user.addto.AddToPlaylistActivity"), "isRequestToOpen", false);
            Class<?> info = Class.forName("fm.leaf.android.music.player.youtube.YoutubePlayerMirroredInfo");
            set(Class.forName("fm.leaf.android.music.player.youtube.facade.YoutubePlayerProxy"), "info",
                    info.getConstructor(int.class, int.class).newInstance(-1, -1));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static Object call(Class<?> type, Object target, String name) throws ReflectiveOperationException {
        Method method = type.getDeclaredMethod(name);
        method.setAccessible(true);
        return method.invoke(target);
    }
}
