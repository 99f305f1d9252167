/*
 * Vertical scrolling list of ListItems with a cursor and a scroll thumb. layoutItems must run
 * before painting or hit-testing, because it stacks the items, builds itemBounds and sets
 * totalHeight and maxScroll. Keys and key repeats go through moveCursor, which moves the cursor
 * and adds to scrollVelocity. update then applies that velocity to scrollOffset, halving it each
 * tick, and recalcLayout places the thumb. Pointer presses hit-test itemBounds and select the
 * item, and a selection reaches the owner screen as the message "list_select".
 */
package unnamed;

import evnora.controller.GameCanvas;

public class ListComponent extends InputComponent {
    /**
     * Pixels of content scrolled above the window. paintContent subtracts it to map layout y to
     * screen y, and onPointerPressed adds it to map back.
     */
    protected int scrollOffset = 0;
    private boolean scrollEnabled = true;
    /**
     * Pending scroll in pixels, added by moveCursor. update applies it and halves it each tick, so
     * the total travel comes to about twice the amount added.
     */
    protected int scrollVelocity = 0;
    protected boolean scrollable;
    /**
     * Set to 500 whenever moveCursor handles a move key; paintContent draws the thumb while it is
     * positive.
     */
    protected int repeatDelay = 0;
    protected int maxScroll;
    public ListItem cursor;
    protected int totalHeight;
    private int thumbLength;
    protected int visibleHeight; //visible
    private int thumbOffset;
    private boolean markerVisible = false;
    public ItemList items;
    public Region[] itemBounds;
    /**
     * Caps how far one key step may add to scrollVelocity; it is taken from the canvas height at
     * construction.
     */
    protected int screenBottom;
    private MultiPageScreen owner;
    /**
     * False until layoutItems runs, and false again after clearItems; paintContent draws nothing
     * while it is false.
     */
    private boolean laidOut = false;
    private boolean updating = false;
    private boolean touching = false;

    /**
     * Smallest thumb fraction, so the thumb keeps a visible length on very long lists.
     */
    private static final int MIN_THUMB_LENGTH = FixedMath.div(1, 10);

    public ListComponent(int index, int visibleHeight, MultiPageScreen owner) {
        this.index = index;
        this.owner = owner;
        this.visibleHeight = visibleHeight;
        items = new ItemList();
        screenBottom = GameCanvas.height;
    }

    /**
     * Puts the cursor on the first item, or on the one after it when the first is an ItemRow, and
     * selects it. An empty list leaves cursor null, which makes key handling and update do
     * nothing.
     */
    public void resetCursor() {
        cursor = items.first();
        if (cursor != null) {
            if (cursor instanceof ItemRow) {
                ListItem firstItem = cursor.next();
                if (firstItem != null) {
                    cursor = firstItem;
                }
            }
            cursor.select();
        }
    }

    /**
     * The first item added becomes the cursor without being selected; later items leave the cursor
     * alone.
     */
    public void addItem(ListItem item) {
        if (cursor == null) {
            cursor = item;
        }
        items.add(item);
    }

    public final void paintContent(CanvasGraphics g) {
        if (!laidOut) {
            return;
        } else {
            // Items hold y relative to the list top, so shifting by index minus scrollOffset puts
            // them at screen y. The shift is undone after the loop so later painting is not
            // offset.
            g.translate(0, index - scrollOffset);
            ListItem item = items.first();
            while (item != null) {
                int windowBottom = index + scrollOffset + visibleHeight;
                // Items wholly above the window are skipped, and the loop stops at the first item
                // that starts below windowBottom. This relies on the items being stacked in
                // increasing y.
                if (item.getY() + item.getHeight() < scrollOffset) {

                } else if (item.getY() > windowBottom) {
                    break;
                } else {
                    //isCursor
                    item.paint(g, item == cursor && this.isActive());
                }
                item = item.next();
            }
            g.translate(0, -(index - scrollOffset));
            // The thumb is drawn only while the list is scrollable and repeatDelay is positive. It
            // is 4 px wide at the right edge, offset by thumbOffset and thumbLength long.
            if (scrollable && repeatDelay > 0) {
                //cordinate
                int x = GameCanvas.width - 4;
                int y = index + thumbOffset + 1;
                int width = 4;
                int height = thumbLength - 2;
                //paintScroll
                //set scroll color 0xA0C824
                g.setColor(10536996);
                // Draws a 4 px bar whose top and bottom rows are narrowed by one pixel on each
                // side. fillRect covers the middle rows, and the two lines draw the end rows from
                // x+1 to x+2.
                g.fillRect(x, y + 1, width, height - 2);
                g.drawLine(x + 1, y, x + width - 2, y);
                g.drawLine(x + 1, y + height - 1, x + width - 2, y + height - 1);
            }
            return;
        }
    }

    /**
     * Screen y of the thumb top and bottom; onPointerPressed uses them to decide which way a press
     * in the bottom band scrolls.
     */
    protected final int getTopEdge() {
        return index + thumbOffset;
    }

    protected final int getBottomEdge() {
        return index + thumbOffset + thumbLength - 2;
    }

    /**
     * Places the thumb. scrolled is how far through the scrollable range the list is, and
     * thumbFraction is the visible share of the content, floored at MIN_THUMB_LENGTH. Example:
     * total 600 and visible 300 give a fraction of one half, so thumbLength is 150; at
     * scrollOffset 150, scrolled is one half and thumbOffset is 300 times one half times one half,
     * which is 75. The method does nothing while totalHeight is 0.
     */
    protected final void recalcLayout() {
        if (totalHeight != 0) {
            //top
            int scrolled = FixedMath.div(scrollOffset, totalHeight - visibleHeight);
            int thumbFraction = FixedMath.div(visibleHeight, totalHeight);
            if (thumbFraction < MIN_THUMB_LENGTH)
                thumbFraction = MIN_THUMB_LENGTH;
            thumbOffset = FixedMath.mul(scrolled, FixedMath.mul(visibleHeight, FixedMath.ONE - thumbFraction));
            thumbLength = FixedMath.mul(visibleHeight, thumbFraction);
        }
    }

    /**
     * Stacks items top to bottom with a 1 px gap and records each item's rectangle in screen y,
     * without scroll. Example: heights 20 and 30 give y 0 and 21 and a totalHeight of 52. It must
     * run after the items change and before paintContent or onPointerPressed use itemBounds.
     */
    public final void layoutItems() {
        int num = 0;
        itemBounds = new Region[items.size()];

        int n = 0;
        for (ListItem item = items.first(); item != null; item = item.next()) {
            item.setY(num);
            item.layout();
            itemBounds[n] = new Region(item.getX(), getIndex() + item.getY(),
                    item.getX() + item.getWidth(), getIndex() + item.getY() + item.getHeight());
            System.out.println(item + ": x1=" + item.getX() +
                    " y1=" + (getIndex() + item.getY()) + " x2=" + item.getWidth() +
                    " y2=" + (getIndex() + item.getY() + item.getHeight()));
            n++;
            num += (item.getHeight() + 1);
        }

        totalHeight = num;
        // Content that fits resets scrollOffset to 0 and hides the thumb. maxScroll then comes out
        // negative, which makes onPointerDragged refuse every move.
        if (totalHeight > visibleHeight) {
            scrollable = true;
            recalcLayout();
        } else {
            scrollOffset = 0;
            scrollable = false;
        }
        maxScroll = totalHeight - visibleHeight;
        laidOut = true;
    }

    public final ListItem getCursorItem() {
        return cursor;
    }

    /**
     * id is a zero-based position in list order. The old cursor is deselected, so a cursor must
     * already exist; an id past the end changes nothing.
     */
    public void selectItem(int id) {
        ListItem firstItem = items.first();
        int index = 0;
        while (firstItem != null) {
            if (firstItem != null) {
                ListItem listItem = firstItem;
                if (index == id) {
                    cursor.deselect();
                    cursor = listItem;
                    listItem.select();
                    return;
                }
                index++;
            }
            firstItem = firstItem.next();
        }
    }

    /**
     * Keys -3 and -4 go unhandled while scrolling is disabled, and with no cursor any other key is
     * consumed. Move keys go to moveCursor, which wraps to the top only when enableScroll(true)
     * has set markerVisible. Key -5 is not a move, so it reaches the owner as "list_select".
     */
    public boolean onKeyPressed(int key) {
        if (key == -3 || key == -4) {
            if (!scrollEnabled) {
                return false;
            }
        }
        if (cursor == null) {
            return true;
        } else if (moveCursor(key, this.markerVisible)) {
            return true;
        } else if (key == -5) {
            owner.onMessage("list_select");
            return true;
        } else {
            return false;
        }
    }

    public boolean onPointerPressed(int x, int y) {
        System.out.println("on list control pointer");
        // A press in the bottom band becomes a step. Above the thumb top or within 10 px of index
        // it acts as key -1; otherwise it acts as key -2.
        if (scrollable && y > GameCanvas.height - AssetLoader.titleHeight) {
            //moveup
            if (y < getIndex() + 10 || y < getTopEdge()) {
                return onKeyPressed(-1);
            } else if (y > GameCanvas.height - AssetLoader.titleHeight - 10 || y > getBottomEdge()) {
                return onKeyPressed(-2);
            }
            return false;
        }
        for (int i = 0; i < itemBounds.length; i++) {
            Region item = itemBounds[i];
            // itemBounds hold unscrolled positions, so adding scrollOffset turns the screen y into
            // layout y. A press exactly on an edge does not count as a hit.
            if (x > item.getLeft() && x < item.getRight() &&
                    y + scrollOffset > item.getTop() && y + scrollOffset < item.getBottom()) {
                selectItem(i);
                recalcLayout();
                // A hit selects item i and then sends key -5, which tells the owner "list_select".
                if (onKeyPressed(-5)) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    /**
     * distance is a drag in pixels, scaled by content height over the band height.
     * Example: total 600, band 300 and drag 10 scroll by 20. The move is applied only if the
     * offset stays between 0 and maxScroll.
     */
    public final boolean onPointerDragged(int distance) {
        int delta = totalHeight * distance / (GameCanvas.height - index - AssetLoader.titleHeight);
        if (scrollOffset + delta <= maxScroll && scrollOffset + delta >= 0) {
            this.scrollOffset += delta;
        }
        return true;
    }

    /**
     * One flag pair: enabling lets keys -3 and -4 through and makes a forward step past the last
     * item wrap to the first.
     */
    public final void enableScroll(boolean enabled) {
        scrollEnabled = enabled;
        markerVisible = enabled;
    }

    /**
     * Keys -1 and -3 step back to the previous item or the left neighbour, and -2 and -4 step
     * forward to the next item or the right neighbour; other keys return false. The cursor moves
     * on only once its edge in the direction of travel is inside the window, so a tall item is
     * first scrolled into view over several presses.
     */
    protected boolean moveCursor(int direction, boolean wrap) {
        if (direction != -2 && direction != -4) {
            if (direction != -1 && direction != -3) {
                return false;
            } else {
                if (cursor.getY() >= scrollOffset) {
                    ListItem prevItem;
                    if (direction == -1) {
                        prevItem = cursor.previous();
                    } else {
                        prevItem = cursor.leftNeighbor();
                    }
                    // With no earlier item the key is declined, unlike the forward case.
                    if (prevItem == null) {
                        return false;
                    }
                    cursor.deselect();
                    cursor = prevItem;
                    cursor.select();
                }

                if (cursor.getY() < scrollOffset) {
                    int hidden;
                    // Scrolls back by the hidden part, at most screenBottom per key. Example:
                    // scrollOffset 200 and cursor y 140 add -60; update then moves 60, 30, 15, 7,
                    // 3 and 1, taking the offset from 200 to 84.
                    if ((hidden = this.scrollOffset - cursor.getY()) > this.screenBottom) {
                        scrollVelocity -= this.screenBottom;
                    } else {
                        scrollVelocity -= hidden;
                    }
                }
                // Keeps the thumb drawn; see paintContent.
                repeatDelay = 500;
                return true;
            }
        } else {
            if (cursor.getY() + cursor.getHeight() <= scrollOffset + visibleHeight) {
                ListItem nextItem;
                if (direction == -2) {
                    nextItem = cursor.next();
                } else {
                    nextItem = cursor.rightNeighbor();
                }
                if (nextItem != null) {
                    cursor.deselect();
                    cursor = nextItem;
                    cursor.select();
                } else if (wrap) {
                    cursor.deselect();
                    cursor = items.first();
                    cursor.select();
                    scrollOffset = 0;
                    scrollVelocity = 0;
                    recalcLayout();
                    repeatDelay = 500;
                    return true;
                }
            }
            int cursorBottom;
            if ((cursorBottom = cursor.getY() + cursor.getHeight()) > scrollOffset + visibleHeight) {
                int hidden;
                // Scrolls forward by the part of the cursor below the window, at most screenBottom
                // per key.
                if ((hidden = cursorBottom - (visibleHeight + scrollOffset)) > screenBottom) {
                    scrollVelocity += screenBottom;
                } else {
                    scrollVelocity += hidden;
                }
            }
            repeatDelay = 500;
            return true;
        }
    }

    /**
     * Repeats never wrap, so holding the key stops at the last item.
     */
    public final boolean onKeyRepeated(int keyCode) {
        if (cursor == null) {
            return true;
        } else if (moveCursor(keyCode, false)) {
            return true;
        } else {
            return false;
        }
    }

    public final void clearItems() {
        this.laidOut = false;
        this.items.clear();
    }

    /**
     * Applies and halves scrollVelocity once per call; integer halving reaches 0, as in 7, 3, 1,
     * 0. It clamps the offset to maxScroll, re-places the thumb and then updates the cursor item.
     * With no cursor nothing moves.
     */
    public void update(int dt) {
        if (cursor == null) {
            return;
        }
        if (scrollVelocity != 0) {
            scrollOffset += scrollVelocity;
            scrollVelocity /= 2;
            if (scrollOffset < 0) {
                scrollOffset = 0;
            } else if (scrollOffset > maxScroll) {
                scrollOffset = maxScroll;
            }
            recalcLayout();
        }
        cursor.update(dt);
    }

    public final void activate() {
        super.activate();
    }

    /**
     * Deselecting drops the cursor highlight; paintContent also highlights it only while the list
     * is active.
     */
    public final void deactivate() {
        super.deactivate();
        if (cursor != null) {
            cursor.deselect();
        }
    }
}
