// A small local stand-in for Fabric (io.fabric.sdk.android), because that library isn't served at
// a version that fits. Fabric's servers can't be reached here, so it only registers the kits and
// logs each one under the tag "Fabric".
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Fabric {

    private static final String TAG = "Fabric";

    private static final Map<Class<? extends Kit>, Kit> kits = new HashMap<>();

    /**
     * Registers the kits. A kit of a class already registered replaces the earlier one.
     */
    public static synchronized void with(Context context, Kit... kitsToAdd) {
        for (Kit kit : kitsToAdd) {
            kits.put(kit.getClass(), kit);
            Log.i(TAG, "Initializing " + kit.getIdentifier() + " for " + context.getPackageName());
        }
    }

    /**
     * Returns the kit of that class given to with, or null when none was.
     */
    public static synchronized <T extends Kit> T getKit(Class<T> kitClass) {
        return kitClass.cast(kits.get(kitClass));
    }
}
