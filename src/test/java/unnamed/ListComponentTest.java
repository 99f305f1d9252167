/*
 * Checks ListComponent's layout, scroll-bar thumb, drag, decaying scroll velocity and cursor
 * movement, and ResponseDispatcher's data dispatch, with no phone running. Test items have a fixed
 * height and a width of 100. list builds a component from a top y, a visible height and item
 * heights, then lays it out, so each test starts from computed bounds and then sets fields such as
 * scrollOffset or screenBottom directly.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

import evnora.controller.GameCanvas;

/**
 * The worked values of ListComponent's comments, on items of fixed height; no phone needed.
 */
public class ListComponentTest
{
	static class Item extends ListItem
	{
		int h;

		Item(int h)
		{
			this.h = h;
		}

		public void layout()
		{
			width = 100;
			height = h;
		}

		public void paint(CanvasGraphics g, boolean isCursor)
		{
		}
	}

	/**
	 * Named receives data through setData when dispatched under its key; Record adds
	 * RecordHandler, which dispatchData passes over.
	 */
	static class Named extends Item implements NamedHandler
	{
		String key;
		byte[] data;

		Named(String key)
		{
			super(10);
			this.key = key;
		}

		public String getKey()
		{
			return key;
		}

		public void setData(byte[] data)
		{
			this.data = data;
		}
	}

	static class Record extends Named implements RecordHandler
	{
		Record(String key)
		{
			super(key);
		}
	}

	static ListComponent list(int index, int visible, int... heights)
	{
		ListComponent l = new ListComponent(index, visible, null);
		for (int h : heights)
		{
			l.addItem(new Item(h));
		}
		l.layoutItems();
		return l;
	}

	@Test
	public void layoutStacksItemsWithAGap()
	{
		// Heights 20 and 30 with a 1 px gap put the second item at y 21, with a total of 20 + 1 +
		// 30 + 1 = 52. Its bounds add the list top 40, giving 61 to 91, and 52 fits in the 100 px
		// band, so the list does not scroll.
		ListComponent l = list(40, 100, 20, 30);
		assertEquals(0, l.items.first().getY());
		assertEquals(21, l.items.first().next().getY());
		assertEquals(52, l.totalHeight);
		assertEquals(61, l.itemBounds[1].getTop());
		assertEquals(91, l.itemBounds[1].getBottom());
		assertFalse(l.scrollable);
	}

	@Test
	public void thumbLengthAndOffsetFollowTheScroll()
	{
		// Eight items of 99 plus gaps make 800 px of content in a 200 px band, so the thumb is 200
		// * 200 / 800 = 50, less 2. At offset 300 it starts at 300 * 200 / 800 = 75.
		ListComponent l = list(0, 200, 99, 99, 99, 99, 99, 99, 99, 99);
		assertTrue(l.scrollable);
		assertEquals(50 - 2, l.getBottomEdge() - l.getTopEdge());
		l.scrollOffset = 300;
		l.recalcLayout();
		assertEquals(75, l.getTopEdge());
	}

	@Test
	public void dragScalesByContentOverBandWithinItsBounds()
	{
		// Makes the drag band 300 px below the list top at 40, so a drag scales by 600 / 300 = 2.
		GameCanvas.height = 40 + 300 + AssetLoader.titleHeight;
		ListComponent l = list(40, 200, 99, 99, 99, 99, 99, 99);
		// 10 px of drag moves the offset by 20, from 0 and from 100 alike. From 390 the step would
		// pass 400, the 600 px of content less the 200 px visible, so the offset stays put.
		assertTrue(l.onPointerDragged(10));
		assertEquals(20, l.scrollOffset);
		l.scrollOffset = 100;
		l.onPointerDragged(10);
		assertEquals(120, l.scrollOffset);
		l.scrollOffset = 390;
		l.onPointerDragged(10);
		assertEquals(390, l.scrollOffset);
	}

	@Test
	public void velocityIsHalvedEachTickAndTheOffsetClamped()
	{
		// Each update adds the velocity and halves it with integer division: 40 + 20 + 10 + 5 + 2
		// + 1 + 0 = 78 after seven ticks. The offset is then clamped to 0 at the top and to 800 -
		// 200 = 600 at the bottom.
		ListComponent l = list(0, 200, 99, 99, 99, 99, 99, 99, 99, 99);
		l.scrollVelocity = 40;
		for (int i = 0; i < 7; i++)
		{
			l.update(40);
		}
		assertEquals(78, l.scrollOffset);
		l.scrollVelocity = -100;
		l.update(40);
		assertEquals(0, l.scrollOffset);
		l.scrollVelocity = 1000;
		l.update(40);
		assertEquals(600, l.scrollOffset);
	}

	@Test
	public void cursorMovesOnlyWhileItsEdgeIsVisibleAndScrollsIntoView()
	{
		ListComponent l = list(0, 200, 99, 99, 99, 99);
		ListItem a = l.cursor, b = a.next(), c = b.next(), d = c.next();
		l.screenBottom = 1000;
		// b lies wholly inside the 200 px band, so no scrolling is needed. Moving onto c, which
		// spans 200 to 299, scrolls by its bottom 299 less 200 = 99.
		assertTrue(l.onKeyPressed(-2));
		assertSame(b, l.cursor);
		assertEquals(0, l.scrollVelocity);
		l.onKeyPressed(-2);
		assertSame(c, l.cursor);
		assertEquals(99, l.scrollVelocity);
		l.screenBottom = 50;
		assertTrue(l.onKeyPressed(-2));
		assertSame(c, l.cursor);
		assertEquals(149, l.scrollVelocity);
		l.scrollVelocity = 0;
		l.scrollOffset = 250;
		// At offset 250, c's top at 200 is 50 px above the view, so the up key scrolls by -50 and
		// leaves the cursor on c.
		assertTrue(l.onKeyPressed(-1));
		assertSame(c, l.cursor);
		assertEquals(-50, l.scrollVelocity);
		l.scrollOffset = 200;
		l.selectItem(3);
		assertTrue(l.onKeyPressed(-2));
		assertSame(d, l.cursor);
		// With enableScroll(true), down on the last item wraps to the first and resets the offset;
		// up on the first is then not consumed.
		l.enableScroll(true);
		l.onKeyPressed(-2);
		assertSame(a, l.cursor);
		assertEquals(0, l.scrollOffset);
		assertFalse(l.onKeyPressed(-1));
		l.enableScroll(false);
		assertFalse(l.onKeyPressed(-4));
		assertFalse(l.onKeyRepeated(0));
		// Even an empty list consumes fire (-5).
		assertTrue(new ListComponent(0, 10, null).onKeyPressed(-5));
	}

	@Test
	public void dispatchGivesDataOnlyToNamedItemsOfThatKey()
	{
		ResponseDispatcher r = new ResponseDispatcher(0, 100, null);
		Named a = new Named("a"), b = new Named("b"), none = new Named(null), record = new Record("a");
		r.addItem(none);
		r.addItem(a);
		r.addItem(b);
		r.addItem(record);
		byte[] data = { 1 };
		// Only a receives the array: it is named, keyed a and not a RecordHandler. The null key,
		// key b and the Record keyed a are all skipped.
		r.dispatchData("a", data, null);
		assertSame(data, a.data);
		assertNull(b.data);
		assertNull(none.data);
		assertNull(record.data);
	}
}
