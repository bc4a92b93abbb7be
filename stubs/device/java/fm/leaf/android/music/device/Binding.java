package fm.leaf.android.music.device;

import android.content.Intent;
import android.content.ServiceConnection;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Part of the stand-in for the device, hosted by Robolectric (src/test/resources/robolectric.properties
 * names it): a bind to a service that no app on the device has fails at once, as on a device.
 * Robolectric's succeeds and never connects, so the thread that waits for it (the Facebook SDK's,
 * for Play services' advertising id, at each start) waits for ever and the AsyncTask pool runs dry.
 */
@Implements(className = "android.app.ContextImpl")
public class Binding extends ShadowContextImpl {

    @Override
    @Implementation
    protected boolean bindService(Intent service, ServiceConnection connection, int flags) {
        return RuntimeEnvironment.getApplication().getPackageManager().resolveService(service, 0) != null
                && super.bindService(service, connection, flags);
    }
}
