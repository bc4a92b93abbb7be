/*
 * Contract for model objects that can build their own Litho component for display.
 */
package fm.leaf.android.music.model;

import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;

public interface Datum {
    Component createComponent(ComponentContext c);
}
