// A small local stand-in for ru.noties.scrollable, because that library isn't served at a version
// that fits.
package ru.noties.scrollable;

public interface OnScrollChangedListener {

    void onScrollChanged(int y, int oldY, int maxY);
}
