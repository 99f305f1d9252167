/*
 * Checks that TextWrapper.wrapText, on a font of 10 px per character with 10 px lines, still puts
 * one character on each line when the 5 px width is narrower than any character. The 5 s timeout
 * fails the test if wrapping stops advancing through the text.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

/**
 * TextWrapper.wrapText on a font whose characters are all 10 px wide.
 */
public class TextWrapperTest
{
	static final TextWrapper FONT = new TextWrapper()
	{
		public int textWidth(String text)
		{
			return 10 * text.length();
		}

		public int getLineHeight()
		{
			return 10;
		}

		public void drawText(CanvasGraphics g, String text, int x, int y)
		{
		}

		public void drawTextAligned(CanvasGraphics g, String text, int x, int y, int anchor)
		{
		}
	};

	@Test(timeout = 5000)
	public void aWidthBelowOneCharacterStillGivesEachLineACharacter()
	{
		assertEquals(Arrays.asList("a", "b", "c"), FONT.wrapText("abc", 5));
	}
}
