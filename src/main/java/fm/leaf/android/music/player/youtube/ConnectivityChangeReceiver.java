/*
 * Reacts to connectivity broadcasts by adjusting the stored video quality, but only while the
 * user's chosen quality is "default". A connected Wi-Fi network writes "default" back, and any
 * other connected network type lowers it to "small". With no active network, a disconnected one,
 * or any other chosen quality, nothing is written, and the chosen quality itself is never changed
 * here.
 */
package fm.leaf.android.music.player.youtube;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import fm.leaf.android.music.util.SharedPreferencesManager;

public class ConnectivityChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if(networkInfo != null) {
            // The network type comes from the active NetworkInfo, not from the broadcast extras.
            int networkType = networkInfo.getType();
            boolean isWiFi = networkType == ConnectivityManager.TYPE_WIFI ? true : false;
            boolean isConnected = networkInfo.isConnected();
            String chosenVideoQuality = SharedPreferencesManager.readChosenVideoQuality(context);
            // Comparing from the literal side means a null chosen quality counts as not automatic
            // instead of throwing.
            boolean isAuto = "default".equalsIgnoreCase(chosenVideoQuality);
            if(isAuto) {
                if(isWiFi) {
                    if(isConnected) {
                        SharedPreferencesManager.writeVideoQuality(context, "default");
                    }
                }else {
                    if(isConnected) {
                        SharedPreferencesManager.writeVideoQuality(context, "small");
                    }
                }
            }
        }
    }
}
