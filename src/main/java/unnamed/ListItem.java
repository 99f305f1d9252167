package unnamed;

/**
 * An item of an ItemList. y is its top in the list's content, set by ListComponent.layoutItems.
 */
public abstract class ListItem
{
	ListItem next;
	ListItem previous;
	protected int x;
	protected int y;
	protected int width;
	protected int height;
	protected boolean selected;

	public final ListItem next()
	{
		return next;
	}

	public final ListItem previous()
	{
		return previous;
	}

	/**
	 * Items stand in one column, so there is nothing beside them.
	 */
	public ListItem leftNeighbor()
	{
		return null;
	}

	public ListItem rightNeighbor()
	{
		return null;
	}

	public void select()
	{
		selected = true;
	}

	public void deselect()
	{
		selected = false;
	}

	public final int getX()
	{
		return x;
	}

	public final int getY()
	{
		return y;
	}

	public final void setY(int y)
	{
		this.y = y;
	}

	public final int getWidth()
	{
		return width;
	}

	public final int getHeight()
	{
		return height;
	}

	/**
	 * Sets width and height.
	 */
	public abstract void layout();

	public abstract void paint(CanvasGraphics g, boolean isCursor);

	public void update(int dt)
	{
	}

	public Object getValue()
	{
		return null;
	}
}
