package fm.leaf.android.music.device;

import com.facebook.soloader.SoLoader;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Part of the device stand-in: a device gives the app a native library folder, Robolectric gives
 * none, so SoLoader (which Fresco.initialize calls) is put in test mode before the app starts.
 */
public class SoLoaderTestMode implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        SoLoader.setInTestMode();
    }
}
