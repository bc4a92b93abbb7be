package fm.leaf.android.music.device;

import com.facebook.soloader.SoLoader;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Part of the device stand-in: what a device's new app process gives before the app starts.
 * A device gives the app a native library folder, Robolectric gives none, so SoLoader (which
 * Fresco.initialize calls) is put in test mode. A device starts each launch in a new process,
 * Robolectric keeps one JVM, so the process-wide state of Parse and EventBus is dropped.
 */
public class NewProcess implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        SoLoader.setInTestMode();
        try {
            Class<?> parse = Class.forName("com.parse.Parse");
            Field queue = parse.getDeclaredField("eventuallyQueue");
            queue.setAccessible(true);
            queue.set(null, null);
            call(parse, null, "disableLocalDatastore");
            Class<?> corePlugins = Class.forName("com.parse.ParseCorePlugins");
            call(corePlugins, call(corePlugins, null, "getInstance"), "reset");
            call(Class.forName("com.parse.ParsePlugins"), null, "reset");
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object call(Class<?> type, Object target, String name) throws ReflectiveOperationException {
        Method method = type.getDeclaredMethod(name);
        method.setAccessible(true);
        return method.invoke(target);
    }
}
