package fm.leaf.android.music.analytics;

import android.os.Bundle;

import com.crashlytics.android.answers.CustomEvent;

import java.util.Map;

/**
 * Turns the attribute maps of AnalyticsTracker into what each analytics library takes.
 */
public class HashMapAttributesConverter {

    /**
     * Every attribute becomes a String extra of the same key.
     */
    public static Bundle convertHashMapToBundle(Map<String, String> attributes) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> attribute : attributes.entrySet()) {
            bundle.putString(attribute.getKey(), attribute.getValue());
        }
        return bundle;
    }

    /**
     * An Answers event of the given name with every attribute as a custom attribute.
     */
    public static CustomEvent convertMapToCustomEvent(String name, Map<String, String> attributes) {
        CustomEvent event = new CustomEvent(name);
        for (Map.Entry<String, String> attribute : attributes.entrySet()) {
            event.putCustomAttribute(attribute.getKey(), attribute.getValue());
        }
        return event;
    }
}
