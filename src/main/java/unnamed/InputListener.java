package unnamed;

/**
 * Takes input before the pages of a screen, and paints above them.
 */
public interface InputListener
{
	void onEvent(Event event);

	boolean handleKey(int key);

	boolean handlePointer(int x, int y);

	boolean isDragging();

	void paint(CanvasGraphics g);
}
