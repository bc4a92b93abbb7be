/*
 * Connects the stored chosen video quality to the settings UI and to the network type. One method
 * checks the matching radio button. The other lowers the stored playing quality to "small" when
 * the choice is "default" and the active network is not Wi-Fi.
 */
package fm.leaf.android.music.player.youtube;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import fm.leaf.android.music.util.SharedPreferencesManager;

public class QualityViewHelper {

    public static void loadSelectedQualityOption(RadioGroup qualityRadioGroup) {
        Context context = qualityRadioGroup.getContext();
        int radioButtonIndex = -1;
        String videoQuality = SharedPreferencesManager.readChosenVideoQuality(context);
        // The stored value must be "small", "default" or "large" in any case, and the group's
        // first three children must be radio buttons in that order; for example, "LARGE" checks
        // child 2.
        if(videoQuality.equalsIgnoreCase("small")) {
            radioButtonIndex = 0;
        }else if(videoQuality.equalsIgnoreCase("default")) {
            radioButtonIndex = 1;
        }else if(videoQuality.equalsIgnoreCase("large")) {
            radioButtonIndex = 2;
        }
        RadioButton radioButton = (RadioButton) qualityRadioGroup.getChildAt(radioButtonIndex);
        radioButton.setChecked(true);
    }

    public static void determineVideoQuality(Context context) {
        String videoQuality = SharedPreferencesManager.readChosenVideoQuality(context);
        if(videoQuality.equalsIgnoreCase("default")) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Unlike the connectivity receiver, this ignores whether the network is connected and
            // never writes "default" back on Wi-Fi.
            if (networkInfo != null) {
                boolean isWiFi = networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
                if (!isWiFi) {
                    SharedPreferencesManager.writeVideoQuality(context, "small");
                }
            }
        }
    }
}
