package unnamed;

public final class TouchPoint
{
	public int x;
	public int y;

	public TouchPoint(int x, int y)
	{
		this.x = x;
		this.y = y;
	}
}
