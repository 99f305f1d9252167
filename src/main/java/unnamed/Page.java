package unnamed;

/**
 * A page of a MultiPageScreen. It hands everything on to its control: a key press, a key repeat,
 * a tap, and a drag as the control's drag distance (onPointerDragged).
 */
public final class Page
{
	public InputComponent control;

	public Page(InputComponent control)
	{
		this.control = control;
	}

	public final void activate()
	{
		control.activate();
	}

	public final void deactivate()
	{
		control.deactivate();
	}

	/**
	 * A repeated key.
	 */
	public final boolean handleKeyRepeated(int key)
	{
		return control.onKeyRepeated(key);
	}

	/**
	 * A pressed key.
	 */
	public final boolean handleKeyPressed(int key)
	{
		return control.onKeyPressed(key);
	}

	public final boolean handlePointerPressed(int x, int y)
	{
		return control.onPointerPressed(x, y);
	}

	public final boolean handlePointerDragged(int x, int y, int dy)
	{
		return control.onPointerDragged(dy);
	}

	public final void paintContent(CanvasGraphics g)
	{
		control.paintContent(g);
	}
}
