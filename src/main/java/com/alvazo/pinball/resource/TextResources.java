/*
 * Reads a whole UTF-8 text file into memory, splits it into lines and keeps each numbered entry in
 * a table that getString looks up by integer id. Until load has put an entry in the table,
 * getString returns the empty string for that id.
 */
package com.alvazo.pinball.resource;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

/**
 * Texts by id, read from one UTF-8 file of "id=text" lines. Lines starting with '#' and blank
 * lines are skipped.
 */
public final class TextResources extends com.alvazo.resource.TextResources {
    private Hashtable texts = new Hashtable();
    private boolean loaded;

    public final boolean load(String path) {
        InputStream is = getClass().getResourceAsStream(path);
        // A path the class loader cannot find fails the load without touching the table.
        if (is == null) {
            return false;
        }
        StringBuffer content = new StringBuffer();
        try {
            InputStreamReader reader = new InputStreamReader(is, "UTF-8");
            int c;
            while ((c = reader.read()) != -1) {
                content.append((char) c);
            }
            reader.close();
        } catch (IOException ex) {
            return false;
        }
        String text = content.toString();
        int start = 0;
        while (start < text.length()) {
            // The last line may lack a newline, so the end of the text closes it.
            int end = text.indexOf('\n', start);
            if (end < 0) {
                end = text.length();
            }
            String line = text.substring(start, end);
            // A trailing carriage return is cut, so CRLF line ends read the same as LF.
            if (line.endsWith("\r")) {
                line = line.substring(0, line.length() - 1);
            }
            int split = line.indexOf('=');
            // A split at 0 means an empty key, so a line like "=x" is skipped; a blank line has no
            // '=' at all.
            if (split > 0 && !line.startsWith("#")) {
                // Only the key is trimmed: "12 = Hi" stores " Hi" under 12, and a later line with
                // the same id replaces the earlier text.
                texts.put(new Integer(Integer.parseInt(line.substring(0, split).trim())),
                        line.substring(split + 1));
            }
            start = end + 1;
        }
        loaded = true;
        return true;
    }

    public final boolean isLoaded() {
        return loaded;
    }

    /**
     * Returns "" for an id the file does not hold.
     */
    public final String getString(int id) {
        String text = (String) texts.get(new Integer(id));
        return text == null ? "" : text;
    }
}
