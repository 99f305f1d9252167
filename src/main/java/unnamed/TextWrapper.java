package unnamed;

import java.util.Vector;

/**
 * Abstract text-wrapping logic. Subclasses implement text measurement
 * and drawing.
 */
public abstract class TextWrapper {

    /** Measure the pixel width of a string. */
    public abstract int textWidth(String text);

    /** Measure the font line height. */
    public abstract int getLineHeight();

    /** Draw a string at the given position. */
    public abstract void drawText(CanvasGraphics g, String text, int x, int y);

    /** Draw a string with an alignment anchor. */
    public abstract void drawTextAligned(CanvasGraphics g, String text, int x, int y, int anchor);

    /**
     * Only space and newline separate words. Tabs and other whitespace stay inside words.
     */
    private static boolean isBreakChar(char c) {
        return c == ' ' || c == '\n';
    }

    /**
     * Splits text into lines no wider than maxWidth. Spaces at a break are dropped from the end of
     * the line. A first word wider than maxWidth on its own is cut mid-word, keeping at least one
     * character a line. Empty text gives an empty Vector.
     */
    public final Vector wrapText(String text, int maxWidth) {
        Vector lines = new Vector();
        int pos = 0;

        while (pos < text.length()) {
            int segStart = pos;
            int wordStart = pos;

            // Advance past non-space characters
            while (pos < text.length() && !isBreakChar(text.charAt(pos))) {
                pos++;
            }
            int accumulated = textWidth(text.substring(segStart, pos));

            // Widths of single characters are subtracted one at a time. Where kerning applies, the
            // kept prefix is therefore only approximately within maxWidth.
            if (accumulated > maxWidth) {
                // Line too wide; back up one character at a time
                while (accumulated > maxWidth && pos > segStart + 1) {
                    pos--;
                    accumulated -= textWidth(String.valueOf(text.charAt(pos)));
                }
                wordStart = pos;
            } else {
                boolean lineComplete = false;
                do {
                    int prevWordEnd = pos;

                    // Skip spaces
                    while (pos < text.length() && text.charAt(pos) == ' ') {
                        pos++;
                    }
                    if (pos == text.length()) {
                        // End of text — break before trailing spaces
                        wordStart = prevWordEnd;
                        lineComplete = true;
                    } else {
                        switch (text.charAt(pos)) {
                            // A newline right at segStart produces an empty line, so blank lines
                            // are kept.
                            case '\n':
                                // Explicit newline — break here
                                wordStart = prevWordEnd;
                                // Stepping past the newline keeps it out of the next line.
                                pos++;
                                lineComplete = true;
                                break;
                            default:
                                // Check if the text so far exceeds maxWidth
                                if (textWidth(text.substring(segStart, pos)) > maxWidth) {
                                    wordStart = prevWordEnd;
                                    lineComplete = true;
                                }
                                break;
                        }
                    }

                    if (!lineComplete) {
                        // Consume the next word
                        int nextWordStart = pos;
                        do {
                            pos++;
                        } while (pos < text.length() && !isBreakChar(text.charAt(pos)));

                        if (textWidth(text.substring(segStart, pos)) > maxWidth) {
                            // Adding the word is too wide — break before it
                            wordStart = prevWordEnd;
                            // Rewinding pos makes the rejected word start the next line. The
                            // spaces before it are already behind pos, so they are dropped.
                            pos = nextWordStart;
                            lineComplete = true;
                        }
                    }
                } while (!lineComplete);
            }

            lines.addElement(text.substring(segStart, wordStart));
        }

        return lines;
    }
}
