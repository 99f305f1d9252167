/*
 * Wraps one MIDP Graphics object and forwards each drawing, clipping and translation call to it
 * unchanged. setGraphics must supply the target before any other call, because every method reads
 * the field directly. The target can be swapped later, for example once per paint, to redirect
 * drawing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Canvas drawing operations wrapper around Graphics.
 */
public final class CanvasGraphics {

    private Graphics graphics;

    /**
     * Intersects the current clip with the rectangle, so clips can only shrink here; use setClip
     * to widen them.
     */
    public final void clipRect(int x, int y, int w, int h) {
        graphics.clipRect(x, y, w, h);
    }

    public final void drawImage(Image image, int x, int y, int anchor) {
        graphics.drawImage(image, x, y, anchor);
    }

    public final void drawLine(int x1, int y1, int x2, int y2) {
        graphics.drawLine(x1, y1, x2, y2);
    }

    public final void drawRect(int x, int y, int width, int height) {
        graphics.drawRect(x, y, width, height);
    }

    /**
     * transform is one of the Sprite transform constants; the source region is drawn with it
     * applied, then anchored at screenX, screenY.
     */
    public final void drawRegion(Image image, int regionX, int regionY, int width, int height, int transform, int screenX, int screenY, int anchor) {
        graphics.drawRegion(image, regionX, regionY, width, height, transform, screenX, screenY, anchor);
    }

    public final void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        graphics.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    public final void fillRect(int x, int y, int width, int height) {
        graphics.fillRect(x, y, width, height);
    }

    public final void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        graphics.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    public final int getClipHeight() {
        return graphics.getClipHeight();
    }

    public final int getClipWidth() {
        return graphics.getClipWidth();
    }

    public final int getClipX() {
        return graphics.getClipX();
    }

    public final int getClipY() {
        return graphics.getClipY();
    }

    /**
     * Translation accumulates across translate calls, so these return the total offset, not the
     * last argument.
     */
    public final int getTranslateX() {
        return graphics.getTranslateX();
    }

    public final int getTranslateY() {
        return graphics.getTranslateY();
    }

    public final void setClip(int x, int y, int width, int height) {
        graphics.setClip(x, y, width, height);
    }

    public final void setDefaultGray(int r, int g, int b) {
        graphics.setColor(0xC0, 0xC0, 0xC0);
    }

    public final void setColor(int rgb) {
        graphics.setColor(rgb);
    }

    public final void translate(int x, int y) {
        graphics.translate(x, y);
    }

    /**
     * Returns the wrapped object itself, so state set through it, such as colour or clip, also
     * applies to later calls here.
     */
    public final Graphics getGraphics() {
        return graphics;
    }

    public final void setGraphics(Graphics g) {
        graphics = g;
    }
}
