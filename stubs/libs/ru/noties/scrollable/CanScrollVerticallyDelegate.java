// A small local stand-in for ru.noties.scrollable, because that library isn't served at a version
// that fits.
package ru.noties.scrollable;

/**
 * Tells ScrollableLayout whether its inner content can scroll in a direction (negative: up,
 * positive: down), as View.canScrollVertically does.
 */
public interface CanScrollVerticallyDelegate {

    boolean canScrollVertically(int direction);
}
