/*
 * Opens the app on deep links and drives it with Device taps, then compares the share intents
 * Device recorded against lines built by shared. Each test starts its own Device in d, which await
 * reads. Each assertion lists the intents in the order the taps fired them.
 */
package fm.leaf.android.music.app;

import fm.leaf.android.music.device.Device;
import fm.leaf.android.music.model.Artist;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
public class ShareDelegateTest {

    private Device d;

    /**
     * Reads the screen dump up to 75 times with a 200 ms wait between reads, about 15 seconds in
     * all. The final assertion puts the last dump in its message, so a failure shows what the
     * screen held.
     */
    private void await(String text) {
        for (int i = 0; i < 75 && !d.dump().contains(text); i++) {
            d.perform("wait 200");
        }
        assertTrue(text + " in\n" + d.dump(), d.dump().contains(text));
    }

    /**
     * Builds the exact line that printedIntents reports for a SEND intent whose text extra quotes
     * the title and ends in a share link. The url argument becomes that link's path:
     * "playlist/g5FLAykCHl" for a playlist, "play/" plus the streaming id for a song.
     */
    private static String shared(String title, String url) {
        return "INTENT android.intent.action.SEND null {android.intent.extra.TEXT=#NowPlaying '" + title
                + "' on @sampleplayer https://share.example/" + url + "}";
    }

    @Test
    public void aPlaylistAndItsSongShareTheirTitleAndLink() {
        d = Device.start("leafmusic://playlist?objectId=g5FLAykCHl");
        // the home screen's slideshow shows the song too, before the playlist screen opens on it
        await("#title \"Sorry Not Sorry\"");

        // The playlist's share fires the first intent at once. moreButton[2] then opens the bottom
        // sheet of a song row, which gives the second intent.
        d.perform("tap playlist_share_button");
        d.perform("tap moreButton[2]");
        await("media_asset_bottom_sheet_share");
        d.perform("tap media_asset_bottom_sheet_share");

        assertEquals(Arrays.asList(shared("Wireless Festival 2017", "playlist/g5FLAykCHl"),
                shared("Sorry Not Sorry", "play/-MsvER1dpjM")), d.printedIntents());
    }

    @Test
    public void thePlayingSongAndARelatedOneShareFromThePlayer() {
        d = Device.start("leafmusic://song?streamingId=-MsvER1dpjM");
        await("#asset_title \"Sorry Not Sorry\"");
        d.perform("tap small_container");
        await("player_more_button");
        d.perform("tap player_more_button");
        await("media_asset_bottom_sheet_share");
        d.perform("tap media_asset_bottom_sheet_share");

        // The Related tab lists other songs, and "Cool for the Summer" is shared from its first
        // more button.
        d.perform("tap Related");
        await("\"Cool for the Summer\"");
        d.perform("tap moreButton[1]");
        await("media_asset_bottom_sheet_share");
        d.perform("tap media_asset_bottom_sheet_share");

        assertEquals(Arrays.asList(shared("Sorry Not Sorry", "play/-MsvER1dpjM"),
                shared("Cool for the Summer", "play/il9nqWw9W3Y")), d.printedIntents());
    }

    @Test
    public void anArtistSharesItsHandlerOrElseItsObjectId() {
        d = Device.start("leafmusic://artist?objectId=sZs2sqMMRp");
        await("artist_options_menu_share");
        d.perform("tap artist_options_menu_share");

        // An artist followed from an iTunes search has no handler yet.
        Artist artist = new Artist();
        artist.setObjectId("sZs2sqMMRp");
        artist.setTitle("Puzzle");
        // Calls the dialog directly with an artist that has only an objectId and a title. The tap
        // above shared the link "puzzle", while this artist's link falls back to its objectId.
        ShareDelegate.displayShareArtistDialog((BaseActivity) d.top(), artist, "Following");
        // Gives the dialog time to fire its intent before printedIntents is read.
        d.perform("wait 100");

        assertEquals(Arrays.asList(shared("Puzzle", "puzzle"), shared("Puzzle", "sZs2sqMMRp")),
                d.printedIntents());
    }
}
