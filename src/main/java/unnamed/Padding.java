/*
 * Mutable holder for four edge insets, given to the constructor in the order top, left, bottom,
 * right; the no-argument form zeroes all four.
 */
package unnamed;

/**
 * Simple padding structure with public fields.
 */
public final class Padding {
    public int top;
    public int left;
    public int bottom;
    public int right;

    public Padding() {
        this(0, 0, 0, 0);
    }

    public Padding(int top, int left, int bottom, int right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }
}
