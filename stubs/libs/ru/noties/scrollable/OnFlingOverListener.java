// A small local stand-in for ru.noties.scrollable, because that library isn't served at a version
// that fits.
package ru.noties.scrollable;

/**
 * Called when a fling of ScrollableLayout reaches its maximum scroll with distance left: y is the
 * distance and duration the time the rest of the fling would take, for the inner content to go on.
 */
public interface OnFlingOverListener {

    void onFlingOver(int y, long duration);
}
