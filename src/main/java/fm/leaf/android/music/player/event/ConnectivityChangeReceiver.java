/*
 * Keeps the effective video quality in step with the network type, but only while the user's
 * chosen quality is "default". On each broadcast it reads the active network and writes "default"
 * when connected over Wi-Fi or "small" when connected over any other type.
 * PlayerQualityChangeListener writes the same two preferences when the user picks a quality.
 */
package fm.leaf.android.music.player.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import fm.leaf.android.music.util.SharedPreferencesManager;

public class ConnectivityChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Starts true and is cleared only for a non-Wi-Fi type, so it means Wi-Fi only when
        // netInfo is non-null.
        boolean isWiFi = true;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();

        // With no active network nothing is written, so the last written quality stays in effect.
        if (netInfo != null) {
            int networkType = netInfo.getType();
            if (networkType != ConnectivityManager.TYPE_WIFI) {
                isWiFi = false;
            }

            boolean isConnected = netInfo.isConnected();

            String chosenVideoQuality = SharedPreferencesManager.readChosenVideoQuality(context);

            // A fixed user choice such as "small" or "large" leaves the effective quality
            // untouched on every network change.
            boolean isAuto = "default".equalsIgnoreCase(chosenVideoQuality);

            if (isAuto) {
                // A network that is present but not connected writes nothing in either branch.
                if (isWiFi) {
                    if (isConnected) {
                        //connected to WIFI
                        SharedPreferencesManager.writeVideoQuality(context, "default");
                    }
                } else {
                    if (isConnected) {
                        //connected to MOBILE
                        SharedPreferencesManager.writeVideoQuality(context, "small");
                    }
                }
            }
        }
    }

}
