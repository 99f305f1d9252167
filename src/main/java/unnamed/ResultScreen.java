/*
 * Overlay showing a result message with up to two commands. setResult decides whether the left
 * command leads to a follow-up Action. handleCommand runs that action, quits or closes the
 * overlay, and handlePointerPress maps taps in the bottom area onto the same keys.
 */
package unnamed;

import evnora.controller.GameCanvas;
import evnora.controller.GameLoop;

public class ResultScreen extends MenuItem {

    com.zenbetra.Action resultEntry;

    public ResultScreen(String title, MultiPageScreen screen, String leftText, String leftAction, Object[] leftResults, String rightText, String rightAction, Object[] rightResults, int padding) {
        super(title, screen, leftText, leftAction, leftResults, rightText, rightAction, rightResults, padding);
    }

    public final void setResult(JsonMessage reply) {
        // A title of "aNON" or an empty title means no follow-up, so the left command is cleared;
        // otherwise the title and body build the Action.
        if (!"aNON".equals(reply.title) && !"".equals(reply.title)) {
            this.resultEntry = new com.zenbetra.Action(reply.title, reply.body, this.screen);
        } else {
            setLeftCommand("", null, null);
        }
    }

    public final void handleCommand(int key) {
        if (!this.active)
            return;
        // The overlay is cleared before the action runs, so the action can set a new overlay
        // without it being cleared afterwards. An empty message quits instead.
        if ((key == -6 || key == -5) && this.message != null) {
            this.screen.clearOverlay();
            if (!"".equals(this.message)) {
                this.resultEntry.execute();
            } else {
                GameLoop.instance.quit();
            }
        } else if (key == -7 && this.action != null) {
            // An "exit" action also quits the loop before the overlay closes.
            if ("exit".equals(this.action))
                GameLoop.instance.quit();
            this.screen.clearOverlay();
            this.screen.onMessage("close");
        }
    }

    public final void handlePointerPress(int x, int y) {
        if (this.screen == null)
            return;
        // The left half of the bottom bar is key -6 and the right half is key -7; a band of button
        // height just above the bar also counts as -6.
        if (y >= GameCanvas.height - AssetLoader.titleHeight)
            if (x < GameCanvas.width / 2) {
                handleCommand(-6);
                return;
            } else {
                handleCommand(-7);
                return;
            }
        if (y >= GameCanvas.height - AssetLoader.titleHeight - getButtonHeight()) {
            handleCommand(-6);
            return;
        }
    }
}
