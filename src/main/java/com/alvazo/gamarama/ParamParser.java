/*
 * Turns a response body into a ResponseMap of strings, decoding keys and values with the given
 * charset. The platform default charset is used if the named one is unsupported.
 */
package com.alvazo.gamarama;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

public final class ParamParser
{
    private static final byte[] LINE_END = {
        13, 10
    };

    // Parses "key=value" lines separated by CRLF.
    public static final ResponseMap parse(byte data[], String charset)
    {
        if (data == null)
            return new ResponseMap();
        Hashtable hashtable = new Hashtable();
        String key = "";
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // The loop stops one byte short of the end so data[i + 1] stays in bounds; a last line
        // without CRLF is therefore never stored. For STATUS=OK CRLF First=3 CRLF, STATUS maps to
        // OK and First to 3.
        for (int i = 0; i < data.length - 1; i++)
            if (data[i] == 61)
            {
                String name = decode(buffer, charset);
                buffer.reset();
                key = name;
            } else
            if (data[i] == LINE_END[0] && data[i + 1] == LINE_END[1])
            {
                // An empty value skips the CRLF and stores nothing, and the current key stays
                // until the next '=' byte.
                if (buffer.size() == 0)
                {
                    i++;
                    continue;
                }
                String value = decode(buffer, charset);
                buffer.reset();
                i++;
                hashtable.put(key, value);
                key = "";
            } else
            {
                buffer.write(data[i]);
            }

        return new ResponseMap(hashtable);
    }

    private static String decode(ByteArrayOutputStream buffer, String charset)
    {
        try
        {
            return new String(buffer.toByteArray(), charset);
        }
        catch (UnsupportedEncodingException unsupportedEncodingException)
        {
            return new String(buffer.toByteArray());
        }
    }
}
