/*
 * Performs a blocking HTTP GET of url?query and returns the whole response body as bytes. fetch
 * opens the connection, and readBody gets a ready stream from prepareStream and drains it. fetch
 * then closes the connection in a finally block. Every failure surfaces as ApiException: -100 when
 * the connection cannot be opened, and -103 for any problem while requesting, reading or closing.
 */
package com.alvazo.gamarama;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

final class HttpFetcher
{
    private static HttpConnection openConnection(String url, String query)
        throws ApiException
    {
        HttpConnection connection = null;
        try
        {
            // A SecurityException here, as MIDP raises when network access is denied, is swallowed
            // and leaves connection null; the check below turns that into code -100.
            connection = (HttpConnection)Connector.open((new StringBuffer()).append(url).append("?").append(query).toString());
        }
        catch (SecurityException securityException) { }
        catch (IOException ioException)
        {
            throw new ApiException(-100);
        }
        if (connection == null)
            throw new ApiException(-100);
        else
            return connection;
    }

    private static InputStream prepareStream(HttpConnection connection)
        throws ApiException
    {
        InputStream stream = null;
        try
        {
            connection.setRequestMethod("GET");
            connection.setRequestProperty("User-Agent", "Profile/MIDP-2.0 Configuration/CLDC-1.1");
            connection.setRequestProperty("Content-Language", "en-US");
        }
        catch (SecurityException securityException) { }
        catch (IOException ioException)
        {
            throw new ApiException(-103);
        }
        try
        {
            // A NullPointerException here is swallowed and leaves stream null, which ends in code
            // -103.
            stream = connection.openInputStream();
        }
        catch (NullPointerException nullPointerException) { }
        catch (IOException ioException)
        {
            throw new ApiException(-103);
        }
        if (stream == null)
            throw new ApiException(-103);
        else
            return stream;
    }

    private static byte[] readBody(HttpConnection connection)
        throws ApiException
    {
        InputStream stream = prepareStream(connection);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try
        {
            int read;
            // Reads one byte at a time until read returns -1, so the whole body is held in memory.
            while ((read = stream.read()) != -1)
                buffer.write(read);
            stream.close();
        }
        catch (IOException ioException)
        {
            // The stream is closed before rethrowing; a failure while closing is ignored, so the
            // caller sees the -103 error.
            try
            {
                stream.close();
            }
            catch (IOException closeException) { }
            throw new ApiException(-103);
        }
        byte body[] = buffer.toByteArray();
        if (body == null)
            throw new ApiException(-103);
        else
            return body;
    }

    public static final byte[] fetch(String url, String query)
        throws ApiException
    {
        HttpConnection con = null;
        con = openConnection(url, query);
        byte body[];
        try
        {
            body = readBody(con);
        }
        catch (ApiException e)
        {
            throw e;
        }
        finally
        {
            // Runs whether readBody succeeded or threw; if close fails, the -103 thrown here
            // replaces both the body and any exception from readBody.
            try
            {
                if (con != null)
                    con.close();
            }
            catch (IOException ex)
            {
                throw new ApiException(-103);
            }
        }
        return body;
    }
}
