/*
 * Text measuring and wrapping helpers, plus a one-time camera rotation. wrapText repeatedly asks
 * fittingCharCount how many leading characters fit in the width. It then cuts at the earliest CR
 * or LF within that span, or else at the last space, and consumes the break characters before
 * continuing. initCamera marks the camera through its user object so the rotation is applied at
 * most once per camera, and only while ViewState.clipDirty is set.
 */
package com.alvazo;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.m3g.Camera;

public class DisplayUtil {
    public static final void initCamera(Camera cam) {
        if (ViewState.clipDirty && cam.getUserObject() == null) {
            cam.setOrientation(90.0f, 0.0f, 0.0f, -1.0f);
            cam.setUserObject(new Boolean(true));
        }
    }

    /**
     * Returns the longest prefix length whose width is within the limit, and 0 for an empty string
     * or an over-wide first character. For example, if the prefixes of "abc" measure 5, 10 and 15
     * and the width is 12, the loop breaks at i=3 and returns 2.
     */
    public static final int fittingCharCount(String text, Font font, int width) {
        int i;
        for (i = 1; i <= text.length(); i++) {
            if (font.substringWidth(text, 0, i) > width) {
                break;
            }
        }
        return i - 1;
    }

    public static final String[] wrapText(String text, Font font, int width) {
        String remaining = text;
        Vector lines = new Vector();
        while (remaining.length() > 0) {
            // A line holds at least one character, even one wider than width.
            int fittingCount = Math.max(fittingCharCount(remaining, font, width), 1);
            int endIndex = fittingCount;
            int position = remaining.indexOf(13);
            int newline = remaining.indexOf(10);
            // No line break inside the fitting span, so the line is wrapped at the last space at
            // or before fittingCount, but only when the text overflows.
            if ((position < 0 || position >= endIndex) && (newline < 0 || newline >= fittingCount)) {
                if (fittingCount < remaining.length()) {
                    int space = remaining.lastIndexOf(32, fittingCount);
                    if (space >= 0) {
                        endIndex = space;
                    }
                }
            } else {
                if (position >= 0 && position < endIndex) {
                    endIndex = position;
                }
                if (newline >= 0 && newline < endIndex) {
                    endIndex = newline;
                }
            }
            lines.addElement(remaining.substring(0, endIndex));
            // Drops the spaces and a single CRLF or LFCR pair after the cut so they don't start
            // the next line; two breaks in a row still yield an empty line between them.
            while (endIndex < remaining.length() && remaining.charAt(endIndex) == ' ') {
                endIndex++;
            }
            if (endIndex < remaining.length() && remaining.charAt(endIndex) == 13) {
                endIndex++;
                if (endIndex < remaining.length() && remaining.charAt(endIndex) == 10) {
                    endIndex++;
                }
            } else if (endIndex < remaining.length() && remaining.charAt(endIndex) == 10) {
                endIndex++;
                if (endIndex < remaining.length() && remaining.charAt(endIndex) == 13) {
                    endIndex++;
                }
            }
            remaining = remaining.substring(endIndex);
        }
        String[] buff = new String[lines.size()];
        for (int i = 0; i < lines.size(); i++) {
            buff[i] = (String) lines.elementAt(i);
        }
        return buff;
    }
}
