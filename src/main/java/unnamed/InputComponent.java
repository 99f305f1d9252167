package unnamed;

/**
 * Base for page controls. index is the control's top y, which screens use to lay out page bands.
 */
public abstract class InputComponent {
    private boolean active = false;
    protected int index;

    /**
     * Returns true when the key is consumed.
     */
    public abstract boolean onKeyPressed(int key);
    public abstract boolean onPointerPressed(int x, int y);
    public abstract boolean onKeyReleased(int key);
    public abstract void paintContent(CanvasGraphics g);

    public void activate() {
        this.active = true;
    }

    public void deactivate() {
        this.active = false;
    }
    
    public final boolean isActive() {
        return active;
    }
    
    public boolean isKeyHandled(int keyCode) {
        return false;
    }
    
    public void onRepeat(int keyCode) {}

    public final int getIndex() {
        return index;
    }
}
