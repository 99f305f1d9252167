package unnamed;

/**
 * The linked items of a list, in the order they were added.
 */
public final class ItemList
{
	private ListItem first;
	private ListItem last;
	private int size;

	public final ListItem first()
	{
		return first;
	}

	public final void add(ListItem item)
	{
		item.previous = last;
		item.next = null;
		if (last == null)
		{
			first = item;
		}
		else
		{
			last.next = item;
		}
		last = item;
		size++;
	}

	public final int size()
	{
		return size;
	}

	public final void clear()
	{
		first = null;
		last = null;
		size = 0;
	}
}
