package unnamed;

/**
 * A rectangle given by its edges.
 */
public final class Region
{
	private int left;
	private int top;
	private int right;
	private int bottom;

	public Region(int left, int top, int right, int bottom)
	{
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public final int getLeft()
	{
		return left;
	}

	public final int getTop()
	{
		return top;
	}

	public final int getRight()
	{
		return right;
	}

	public final int getBottom()
	{
		return bottom;
	}
}
