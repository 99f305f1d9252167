package unnamed;

import java.util.Vector;

/**
 * The input listeners of a screen, asked in the order they were added; the first that takes a key
 * or a tap ends the search.
 */
public final class InputRouter
{
	private Vector listeners = new Vector();

	public final void add(InputListener listener)
	{
		listeners.addElement(listener);
	}

	public final void remove(InputListener listener)
	{
		listeners.removeElement(listener);
	}

	private InputListener at(int i)
	{
		return (InputListener) listeners.elementAt(i);
	}

	public final void route(Event event)
	{
		for (int i = 0; i < listeners.size(); i++)
		{
			at(i).onEvent(event);
		}
	}

	public final boolean handleKey(int key)
	{
		for (int i = 0; i < listeners.size(); i++)
		{
			if (at(i).handleKey(key))
			{
				return true;
			}
		}
		return false;
	}

	public final boolean handlePointer(int x, int y)
	{
		for (int i = 0; i < listeners.size(); i++)
		{
			if (at(i).handlePointer(x, y))
			{
				return true;
			}
		}
		return false;
	}

	public final boolean isDragging()
	{
		for (int i = 0; i < listeners.size(); i++)
		{
			if (at(i).isDragging())
			{
				return true;
			}
		}
		return false;
	}

	public final void paint(CanvasGraphics g)
	{
		for (int i = 0; i < listeners.size(); i++)
		{
			at(i).paint(g);
		}
	}
}
