/*
 * Checks that the stored video quality reads as "default" when nothing is stored or an empty value
 * was written, and otherwise as the value last written.
 */
package fm.leaf.android.music.util;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesManagerTest {

    @Test
    public void chosenQualityFallsBackToDefaultWhenEmpty() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("default", SharedPreferencesManager.readChosenVideoQuality(context));
        SharedPreferencesManager.writeChosenVideoQuality(context, "large");
        assertEquals("large", SharedPreferencesManager.readChosenVideoQuality(context));
        // Writing an empty string reads back as "default", not as an empty value, so clearing the
        // choice restores the fallback.
        SharedPreferencesManager.writeChosenVideoQuality(context, "");
        assertEquals("default", SharedPreferencesManager.readChosenVideoQuality(context));
    }
}
