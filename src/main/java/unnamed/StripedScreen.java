/*
 * Overlay menu that lists choices in a ListComponent over a striped background. paintFrame draws
 * the stripes, then the list, then the MenuItem body, and updateTimer drives the list's scrolling.
 * Keys -6 and -5 run the Action of the chosen item, -7 closes with the configured action, and
 * other keys move the list cursor. Bottom-bar taps are mapped onto those keys.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import evnora.controller.GameCanvas;

public final class StripedScreen extends MenuItem {
    /**
     * The list holds the choices: SelectableItems whose value is an Action.
     */
    private ListComponent list;

    public StripedScreen(String title, MultiPageScreen screen, ListComponent list, String leftText, String leftAction, String rightText, String rightAction) {
        super(title, screen, leftText, leftAction, null, rightText, rightAction, null, 0);
        this.list = list;
    }

    /**
     * Action
     */
    private com.zenbetra.Action activeEntry;
    private static boolean drawn = false;

    /**
     * Draws one image row every 6 px: height/6 rows, plus one more row if there is a remainder.
     * Wider than 320, each row repeats every 320 px, plus one more tile for
     * any leftover. Example: width 800 gives tiles at 0, 320 and 640.
     */
    public final void paintStripes(CanvasGraphics graphics) {
        // Example: height 100 gives 16 full rows at y 0 to 90 and, for the remainder of 4, one
        // more row at 96.
        int unit = GameCanvas.height / 6;
        int remainder = GameCanvas.height % 6;
        int y = 0;
        boolean tabletMode = GameCanvas.width > 320;
        //Số lượng bảng
        int stripesPerRow = GameCanvas.width / 320;
        //Phần dư
        int dx = GameCanvas.width - stripesPerRow * 320;
        Image image = AssetLoader.textureImage;
        for (int i = 0; i < unit; i++) {
            graphics.drawImage(image, 0, y, Graphics.TOP | Graphics.LEFT);
            if (tabletMode) {
                int j = 1;
                for (; j < stripesPerRow; j++) {
                    graphics.drawImage(image, j * 320, y, Graphics.TOP | Graphics.LEFT);
                }
                if (dx > 0) {
                    // After the loop j equals stripesPerRow, so the leftover tile starts right
                    // after the last full one.
                    graphics.drawImage(image, j * 320, y, Graphics.TOP | Graphics.LEFT);
                }
            }
            y += 6;
        }

        if (remainder > 0) {
            graphics.drawImage(image, 0, y, Graphics.TOP | Graphics.LEFT);
            if (tabletMode) {
                int j = 1;
                for (; j < stripesPerRow; j++) {
                    graphics.drawImage(image, j * 320, y, Graphics.TOP | Graphics.LEFT);
                }
                if (dx > 0) {
                    graphics.drawImage(image, j * 320, y, Graphics.TOP | Graphics.LEFT);
                }
                return;
            }
        }
    }

    public final void paintFrame(CanvasGraphics graphics) {
        // Marks the overlay active on its first paint.
        if (!this.active) {
            this.active = true;
        }
        paintStripes(graphics);
        // The list is drawn after the stripes and before the body, so the body covers it where
        // they meet.
        list.paintContent(graphics);
        paintBody(graphics);
    }

    public final void updateTimer(int dt) {
        // Only the list is advanced here; its scroll velocity is applied only through this call.
        list.update(dt);
    }

    public final void handleCommand(int key) {
        // Confirm keys act only when the cursor item is a SelectableItem, whose value is taken as
        // the Action. The overlay is cleared first so the action may open a new one.
        if ((key == -6 || key == -5) && this.message != null) {
            ListItem listItem;
            if ((listItem = list.getCursorItem()) instanceof SelectableItem) {
                this.activeEntry = (com.zenbetra.Action) listItem.getValue();
                screen.clearOverlay();
                this.activeEntry.execute();
            }
        } else if (key != -7 || this.action == null) {
            list.onKeyPressed(key);
        } else {
            screen.clearOverlay();
            screen.onMessage(this.action);
        }
    }

    public final void handlePointerPress(int x, int y) {
        if (screen == null) {
            return;
        }
        if (y > GameCanvas.height - AssetLoader.titleHeight) {
            // Bottom-bar taps left of the logo confirm (-6) and taps right of it close (-7). The
            // logo's left half sends -2 to step forward and its right half sends -1 to step back.
            // Taps on the exact boundaries do nothing.
            if (x < AssetLoader.centerX) {
                handleCommand(-6);
                return;
            } else if (x > AssetLoader.centerX + AssetLoader.logoImage.getWidth()) {
                handleCommand(-7);
                return;
            } else if (x > AssetLoader.centerX && x < GameCanvas.width / 2) {
                handleCommand(-2);
                return;
            } else if (x > GameCanvas.width / 2 && x < AssetLoader.centerX + AssetLoader.logoImage.getWidth()) {
                handleCommand(-1);
                return;
            }
            return;
        }
        // Taps above the bar go to the list, which selects the item hit.
        if (list.onPointerPressed(x, y)) {
            return;
        }
    }
}
