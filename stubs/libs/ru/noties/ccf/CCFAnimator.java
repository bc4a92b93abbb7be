// A small local stand-in for ru.noties.ccf (CCFAnimator), because that library isn't served at a
// version that fits.
package ru.noties.ccf;

/**
 * Gives the colour at a fraction of the way between two colours, each ARGB channel interpolated
 * on its own.
 */
public class CCFAnimator {

    private final int startColor;
    private final int endColor;

    private CCFAnimator(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    public static CCFAnimator rgb(int startColor, int endColor) {
        return new CCFAnimator(startColor, endColor);
    }

    /**
     * 0 gives the start colour and 1 the end colour.
     */
    public int getColor(float fraction) {
        int color = 0;
        for (int shift = 0; shift <= 24; shift += 8) {
            int start = (startColor >>> shift) & 0xFF;
            int end = (endColor >>> shift) & 0xFF;
            int channel = Math.round(start + (end - start) * fraction);
            color |= (channel & 0xFF) << shift;
        }
        return color;
    }
}
