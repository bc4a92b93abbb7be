// A small local stand-in for Litho (com.facebook.litho), which isn't served at a version that fits
// the support library. It holds only what this app calls.
package com.facebook.litho;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The context components are created and shown in.
 */
public class ComponentContext extends ContextWrapper {

    public ComponentContext(Context context) {
        super(context);
    }
}
