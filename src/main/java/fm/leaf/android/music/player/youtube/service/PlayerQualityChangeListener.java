/*
 * Maps the checked quality radio button to a quality string, stores it, and tells the
 * YoutubePlayer only when it differs from the saved value.
 */
package fm.leaf.android.music.player.youtube.service;

import android.widget.RadioGroup;

import fm.leaf.android.music.R;
import fm.leaf.android.music.util.SharedPreferencesManager;

/**
 * Listener for Video Quality changes in the Settings Panel of the player.
 */
public class PlayerQualityChangeListener implements RadioGroup.OnCheckedChangeListener {

    private YoutubePlayer playerService;

    public PlayerQualityChangeListener(YoutubePlayer service) {
        playerService = service;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id with no case leaves the empty string, which is then compared and saved like any
        // other value.
        String quality = "";

        switch (checkedId) {
            case R.id.quality_auto_radio_button:
                quality = "default";
                break;

            case R.id.quality_hd_radio_button:
                quality = "large";
                break;

            case R.id.quality_low_radio_button:
                quality = "small";
                break;
        }

        String currentQuality = SharedPreferencesManager.readVideoQuality(playerService);

        // The comparison ignores case, so re-checking the current choice writes nothing and fires
        // no callback; for example, saved "large" plus the HD button is a no-op.
        if (!currentQuality.equalsIgnoreCase(quality)) {
            SharedPreferencesManager.writeVideoQuality(playerService, quality);
            SharedPreferencesManager.writeChosenVideoQuality(playerService, quality);
            playerService.onQualityChanged(quality);
        }
    }
}
