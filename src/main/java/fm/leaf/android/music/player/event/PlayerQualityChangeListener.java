/*
 * Maps the quality radio buttons to the strings "small", "default" and "large", saves the choice
 * and tells the service. Saving "default" lets ConnectivityChangeReceiver switch quality with the
 * network afterwards.
 */
package fm.leaf.android.music.player.event;

import android.widget.RadioGroup;

import fm.leaf.android.music.R;
import fm.leaf.android.music.player.FloatingPlayerService;
import fm.leaf.android.music.util.SharedPreferencesManager;

public class PlayerQualityChangeListener implements RadioGroup.OnCheckedChangeListener {

    private FloatingPlayerService playerService;

    public PlayerQualityChangeListener(FloatingPlayerService service) {
        this.playerService = service;
    }

    @Override
    public void onCheckedChanged(RadioGroup rg, int checkedId) {
        // A checkedId matching none of the three options leaves this empty, and the empty string
        // is saved and passed on.
        String newQuality = "";

        switch (checkedId) {
            case R.id.qualityOptionsLow:
                newQuality = "small";
                break;
            case R.id.qualityOptionsAuto:
                newQuality = "default";
                break;
            case R.id.qualityOptionsHD:
                newQuality = "large";
                break;
        }

        // Both preferences are written: the effective quality and the user's choice, which
        // ConnectivityChangeReceiver reads.
        SharedPreferencesManager.writeVideoQuality(playerService, newQuality);
        SharedPreferencesManager.writeChosenVideoQuality(playerService, newQuality);

        // Called after both writes, so the service sees the saved values.
        playerService.onQualityChanged(newQuality);
    }

}
