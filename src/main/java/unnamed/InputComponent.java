/*
 * Base for focusable input widgets: subclasses handle key presses, pointer presses and vertical
 * drags and paint themselves, returning true when they consume an event. activate and deactivate
 * toggle the active flag that marks the focused component.
 */
package unnamed;

public abstract class InputComponent {
    private boolean active = false;
    protected int index;

    public abstract boolean onKeyPressed(int key);
    public abstract boolean onPointerPressed(int x, int y);
    public abstract boolean onPointerDragged(int dy);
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
    
    public boolean onKeyRepeated(int keyCode) {
        return false;
    }
    
    public void update(int dt) {}

    public final int getIndex() {
        return index;
    }
}
