package com.alvazo.gamarama;

import java.io.ByteArrayOutputStream;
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
        for (int i = 0; i < data.length - 1; i++)
            if (data[i] == 61)
            {
                String name = new String(buffer.toByteArray());
                buffer.reset();
                key = name;
            } else
            if (data[i] == LINE_END[0] && data[i + 1] == LINE_END[1])
            {
                if (buffer.size() == 0)
                    continue;
                String value = new String(buffer.toByteArray());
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
}
