/*
 * Subclasses GcmListenerService with an empty onMessageReceived, so incoming GCM messages are not
 * acted on.
 */
package fm.leaf.android.music.app;

import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;

public class GcmBroadcastReceiver extends GcmListenerService {

    @Override
    public void onMessageReceived(String from, Bundle bundle) {
    }
}
