package com.alvazo.ui.item;

import com.alvazo.ui.LineSpan;
import com.alvazo.ui.TextFont;
import com.alvazo.ui.TextLayout;

import java.util.Vector;

/**
 * Text item which shows text in multiple lines and
 * allows highlighting of domain specific keywords.
 *
 * To use, call the highlight() method for each keyword
 * you want highlighted.
 */
public final class HighlightedTextItem extends TextItem {

    /**
     * Wrap width for layout. It must be set before onShow.
     */
    public int width;
    private Vector lines = new Vector();

    private int matchCount;
    /**
     * Room for three replaced lines at first, grown when full, until clearMatches.
     */
    private int[] matchLines = new int[3];
    private String[] matchTexts = new String[3];

    public static final HighlightedTextItem create(int textID, TextFont font) {

        HighlightedTextItem item = new HighlightedTextItem();
        if (item.loadResource(textID, font)) {
            return item;
        } else {
            return null;
        }
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return font.getHeight() * lines.size();
    }

    public final boolean onShow() {

        // Lines are rebuilt on each show. highlight() reads them, so it is called after onShow.
        lines.removeAllElements();

        TextLayout.layout(lines, text, font, width);

        return super.onShow();
    }

    public final void highlight(String keyword, String newText) {

        for (int line = 0; line < lines.size(); line++) {
            LineSpan span = (LineSpan) lines.elementAt(line);

            // A line already highlighted is searched in its latest replacement, so earlier
            // highlights stay. Only a keyword that lies wholly on the line is found.
            String lineText = text.substring(span.start, span.start + span.length);
            for (int m = 0; m < matchCount; m++) {
                if (matchLines[m] == line) {
                    lineText = matchTexts[m];
                }
            }
            int keywordIndex = lineText.indexOf(keyword);

            if (keywordIndex >= 0) {
                if (matchCount == matchLines.length) {
                    int[] grownLines = new int[matchCount * 2];
                    String[] grownTexts = new String[matchCount * 2];
                    System.arraycopy(matchLines, 0, grownLines, 0, matchCount);
                    System.arraycopy(matchTexts, 0, grownTexts, 0, matchCount);
                    matchLines = grownLines;
                    matchTexts = grownTexts;
                }
                matchLines[matchCount] = line;


                String firstPart = lineText.substring(0, keywordIndex);
                String lastPart = lineText.substring(keywordIndex + keyword.length());

                // The replacement line keeps the text before and after the keyword.
                matchTexts[matchCount] = firstPart + newText + lastPart;
                matchCount++;
            }
        }
    }

    public final void clearMatches() {
        matchCount = 0;
    }

    public final void paint(int pixelX, int pixelY) {

        // Draw
        for (int line = 0; line < lines.size(); line++) {
            LineSpan span = (LineSpan) lines.elementAt(line);

            String currentText = text;
            int currentOffset = span.start;
            int currentLength = span.length;

            // Use the highlighted replacement for this line, if any
            for (int m = 0; m < matchCount; m++) {
                if (matchLines[m] == line) {
                    currentText = matchTexts[m];
                    currentOffset = 0;
                    currentLength = currentText.length();
                }
            }

            int stringWidth = font.measureRange(currentText, currentOffset, currentLength);

            int drawY = y + line * font.getHeight();

            // Skips lines that lie fully above the parent's origin or start below the item.
            if (drawY > -font.getHeight() && drawY < y + this.getHeight()) {

                // Centered within width.
                int drawX = x + width / 2 - stringWidth / 2;

                font.drawTextRange(
                        currentText,
                        currentOffset,
                        currentLength,
                        drawX + pixelX,
                        drawY + pixelY);
            }
        }
    }
}
