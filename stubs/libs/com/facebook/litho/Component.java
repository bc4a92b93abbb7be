// A small local stand-in for Litho (com.facebook.litho), which isn't served at a version that fits
// the support library. It holds only what this app calls.
package com.facebook.litho;

import android.view.View;
import android.view.ViewGroup;

/**
 * A piece of UI. Here a component shows itself with ordinary Android views.
 */
public abstract class Component {

    /**
     * Returns a new view showing this component, laid out for parent (not attached to it).
     */
    public abstract View mount(ViewGroup parent);
}
