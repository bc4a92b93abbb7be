// A small local stand-in for Crashlytics (com.crashlytics.android), because that library isn't
// served at a version that fits. It is only a kit that Fabric registers.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:crashlytics";
    }
}
