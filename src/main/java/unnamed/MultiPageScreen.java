/*
 * Base screen that stacks pages vertically, each with its own control, and routes input to them.
 * Key and pointer events go first to an open overlay (a MenuItem such as a Downloader or
 * ResultScreen), then to the InputRouter, then to the current page. Keys -1 and -2 that the
 * current page does not consume move between pages. setPages fills hitAreas, the vertical band of
 * each page, which pointer routing uses. paint clears the screen and draws the pages, header,
 * router and overlay in that order.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import evnora.controller.GameCanvas;

public abstract class MultiPageScreen {
    public MultiPageScreen() {
        new TextBox("", "", 30, TextField.ANY);
        new Command("Chọn", Command.SCREEN, 1);
        new Command("Hủy", Command.EXIT, 1);
    }
    private Page[] pages;
    private Region[] hitAreas;
    private int currentPage = 0;
    private InputRouter inputHandler = new InputRouter();
    protected MenuItem overlay;
    private int dragDistance;
    private boolean scrolling;
    private boolean flinging;

    public final void handleEvent(Event event) {
        this.inputHandler.route(event);
    }

    /**
     * Feeds elapsed time to an open overlay. dragDistance accumulates delta while either flag is
     * set and clears both flags once it passes 300.
     */
    public void updateTimer(int delta) {
        if (this.overlay != null && this.overlay.isOpen()) {
            this.overlay.updateTimer(delta);
        }
        if (this.scrolling || this.flinging) {
            this.dragDistance += delta;
            if (this.dragDistance > 300) {
                this.flinging = false;
                this.scrolling = false;
            }
        }
    }

    /**
     * Each band runs from a page's control index to the next page's, and the last band runs to the
     * top of the bottom bar, so pages must be given in top-to-bottom order. Example: indexes 40
     * and 200, height 480 and titleHeight 40 give bands 40..200 and 200..440.
     */
    public final void setPages(Page[] pages) {
        this.pages = pages;
        this.hitAreas = new Region[pages.length];
        for (int i = 0; i < pages.length; i++) {
            Page page = pages[i];
            if (i == pages.length - 1) {
                this.hitAreas[i] =
                        new Region(0, page.control.getIndex(), GameCanvas.width, GameCanvas.height - AssetLoader.titleHeight);
            } else {
                this.hitAreas[i] =
                        new Region(0, page.control.getIndex(), GameCanvas.width, pages[i + 1].control.getIndex());
            }
        }
    }

    public void onEnter() {
    }

    public final void setOverlay(MenuItem overlay) {
        this.overlay = overlay;
    }

    public final void clearOverlay() {
        this.overlay = null;
    }

    public final boolean handleKeyRepeated(int key) {
        if (overlay != null && overlay.isOpen()) {
            overlay.handleCommand(key);
            return true;
        }
        // A key falls through to page navigation only after the current page declines it; with no
        // pages the key is unhandled.
        return inputHandler.handleKey(key)
                || (pages != null && (pages[currentPage].handleKeyRepeated(key) || navigatePage(key)));
    }

    /**
     * Same routing order as handleKeyRepeated, but the page receives handleKeyPressed.
     */
    public boolean handleKeyPressed(int key) {
        if (overlay != null && overlay.isOpen()) {
            overlay.handleCommand(key);
            return true;
        }
        return inputHandler.handleKey(key)
                || (pages != null && (pages[currentPage].handleKeyPressed(key) || navigatePage(key)));
    }

    public final boolean handlePointer(int x, int y, int deltaY) {
        // Kiểm tra input của lớp
        if (overlay != null && overlay.isOpen()) {
            // Nhận sự kiện từ lớp con
            overlay.handlePointerPress(x, y);
            return true;
        }
        // While the router is dragging it sees the pointer first; if it declines, the event falls
        // through to the pages.
        if (inputHandler.isDragging()) {
            if (inputHandler.handlePointer(x, y)) {
                return true;
            }
        } else if (y >= GameCanvas.height - AssetLoader.titleHeight) {
            if (x >= AssetLoader.centerX && x <= AssetLoader.centerX + AssetLoader.logoImage.getWidth()) {
                if (x > AssetLoader.centerX && x < GameCanvas.width / 2) {
                    return true;
                } else if (x > GameCanvas.width / 2 && x < AssetLoader.centerX + AssetLoader.logoImage.getWidth()) {
                    return true;
                }
            } else if (inputHandler.handlePointer(x, y)) {
                return true;
            }
        }
        int i;
        Region region;
        // Between the header row and the bottom bar, a vertical move of at least 15 px is a drag.
        // The page whose band holds the point is made current and gets the drag, and the event
        // counts as handled even when no band matches. Smaller moves are presses routed the same
        // way, returning false on a miss.
        if (y > AssetLoader.rowHeight && y < GameCanvas.height - AssetLoader.titleHeight &&
                (Math.abs(deltaY) >= 15)) {
            if (pages != null) {
                for (i = 0; i < hitAreas.length; i++) {
                    region = hitAreas[i];
                    if (x > region.getLeft() &&
                            x < region.getRight() &&
                            y > region.getTop() &&
                            y < region.getBottom()) {
                        System.out.println("DRAG");
                        selectPage(i);
                        pages[currentPage].handlePointerDragged(x, y, deltaY);
                        return true;
                    }
                }
            }
            return true;
        } else {
            if (pages != null) {
                for (i = 0; i < hitAreas.length; i++) {
                    region = hitAreas[i];
                    if (x > region.getLeft() &&
                            x < region.getRight() &&
                            y > region.getTop() &&
                            y < region.getBottom()) {
                        selectPage(i);
                        pages[currentPage].handlePointerPressed(x, y);
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Key -1 goes to the previous page and -2 to the next, deactivating the old page before
     * activating the new one; at either end the key is declined.
     */
    private boolean navigatePage(int key) {
        if (key == -1) {
            if (currentPage > 0) {
                pages[currentPage].deactivate();
                currentPage--;
                pages[currentPage].activate();
                return true;
            }
        } else if (key == -2 && currentPage < pages.length - 1) {
            pages[currentPage].deactivate();
            currentPage++;
            pages[currentPage].activate();
            return true;
        }
        return false;
    }

    public final boolean handleKeyReleased(int key) {
        return false;
    }

    /**
     * Translation and clip are reset to the full screen before every stage, so one stage's offsets
     * cannot shift the next. The header images are drawn after the pages, so they cover them, and
     * are skipped for FullScreen subclasses. A failure while drawing them is printed and painting
     * goes on.
     */
    public final void paint(CanvasGraphics canvasGraphics, boolean update) {
        canvasGraphics.translate(-canvasGraphics.getTranslateX(), -canvasGraphics.getTranslateY());
        canvasGraphics.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        canvasGraphics.setColor(16777215);
        canvasGraphics.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
        canvasGraphics.translate(-canvasGraphics.getTranslateX(), -canvasGraphics.getTranslateY());
        canvasGraphics.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        paintPages(canvasGraphics);
        canvasGraphics.translate(-canvasGraphics.getTranslateX(), -canvasGraphics.getTranslateY());
        canvasGraphics.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        try {
            if (!(this instanceof com.zenbetra.FullScreen)) {
                Image image = AssetLoader.backgroundImage;
                canvasGraphics.drawImage(image, 0, 0, 0);
                image = ResourceDecoder.loadImage(7);
                // Centres the image horizontally and vertically in the top 24 px: an image 16 px
                // high sits at y 4.
                canvasGraphics.drawImage(image, GameCanvas.width / 2 - image.getWidth() / 2,
                        (24 - image.getHeight()) / 2, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        canvasGraphics.translate(-canvasGraphics.getTranslateX(), -canvasGraphics.getTranslateY());
        canvasGraphics.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        inputHandler.paint(canvasGraphics);
        canvasGraphics.translate(-canvasGraphics.getTranslateX(), -canvasGraphics.getTranslateY());
        canvasGraphics.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        canvasGraphics.translate(-canvasGraphics.getTranslateX(), -canvasGraphics.getTranslateY());
        canvasGraphics.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        paintOverlay(canvasGraphics);
    }


    /**
     * Activates only the page at index and deactivates every other page; index must be a valid
     * page position.
     */
    public final void selectPage(int index) {
        this.currentPage = index;
        for (int i = 0; i < pages.length; i++) {
            if (i == this.currentPage) {
                pages[this.currentPage].activate();
            } else {
                pages[i].deactivate();
            }
        }
    }

    protected void paintOverlay(CanvasGraphics canvasGraphics) {
        if (this.overlay != null) {
            this.overlay.paintFrame(canvasGraphics);
        }
    }

    public void paintPages(CanvasGraphics graphics) {
        if (pages == null) {
            return;
        }
        // Pages are painted from last to first, so page 0 ends up on top where pages overlap.
        for (int i = pages.length - 1; i >= 0; i--) {
            pages[i].paintContent(graphics);
        }
    }

    public final void addInputListener(InputListener inputListener) {
        this.inputHandler.add(inputListener);
    }

    public final void removeInputListener(InputListener inputListener) {
        this.inputHandler.remove(inputListener);
    }

    public void onMessage(String str) {
    }

    /**
     * Replaces any current overlay with a Downloader titled loadingMessage, which is given this
     * screen, and starts the request at once.
     */
    public final void showLoading(String url, String method, Hashtable header, boolean requestUi, String loadingMessage) {
        Downloader overlay = new Downloader("Loading...", this);
        overlay.setTitle(loadingMessage);
        this.overlay = overlay;
        overlay.start(url, method, "", false, header, requestUi);
    }

    /**
     * A null result leaves the overlay as it is. A result without json sets the overlay to null,
     * closing any open one. Otherwise a ResultScreen with select and close commands shows the
     * message, and its follow-up Action, when setResult made one, is given type "aWAP" and the
     * link handler.
     */
    public final void showResult(Response loadResult) {
        if (loadResult == null) {
            return;
        }
        ResultScreen resultScreen = null;
        JsonMessage message = loadResult.json;
        if (message != null) {
            resultScreen = GameCanvas.createTextItem(message.message, this, Localization.get("COMMON_SELECT"),
                    "agree", Localization.get("COMMON_CLOSE"), "close");
            resultScreen.setResult(message);
            if (resultScreen.resultEntry != null) {
                resultScreen.resultEntry.type = "aWAP";
                resultScreen.resultEntry.handler = com.zenbetra.LinkHandler.instance;
            }
        }
        this.overlay = resultScreen;
    }

    public void onResult(Response response) {
    }
}
