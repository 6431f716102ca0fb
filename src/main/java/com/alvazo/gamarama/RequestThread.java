/*
 * Runs one ranking request on its own thread. It waits for an earlier request, builds a
 * URL-encoded query for its type, then fetches and parses the response. It maps the STATUS value
 * to a result and reports status and error code back to the owning RankClient. Types 1, 2, 4, 5
 * and 6 select login, register, save rank, rank vicinity and rank range. The owner's nickname,
 * password, ids and rank are read while the query is built, so they must be set before then.
 */
package com.alvazo.gamarama;

import java.io.UnsupportedEncodingException;

final class RequestThread extends Thread
{
    private StringBuffer query;
    private String status;
    private RequestThread previous;
    /**
     * Volatile so that the flag cancel sets on the caller's thread is seen by run.
     */
    private volatile boolean cancelled;
    public volatile boolean done;
    private int type;
    private final RankClient owner;

    RequestThread(RankClient owner, RequestThread previous, int type)
    {
        this.owner = owner;
        query = new StringBuffer();
        cancelled = false;
        done = false;
        this.previous = previous;
        this.type = type;
    }

    public final void cancel()
    {
        cancelled = true;
    }

    /**
     * A cancelled request never writes status or error code, so it cannot overwrite a newer
     * request's result.
     */
    private void postResult(int resultStatus, int errorCode)
    {
        if (!cancelled)
        {
            RankClient.setStatus(owner, resultStatus);
            RankClient.setErrorCode(owner, errorCode);
        }
    }

    private void addParam(String key, int value)
    {
        addParam(key, (new Integer(value)).toString());
    }

    private void addParam(String key, String value)
    {
        if (query.length() != 0)
            query.append('&');
        query.append(key);
        query.append('=');
        // The value is sent as UTF-8, each byte outside the unreserved characters as %XX.
        byte bytes[];
        try
        {
            bytes = value.getBytes("UTF-8");
        }
        catch (UnsupportedEncodingException unsupportedEncodingException)
        {
            bytes = value.getBytes();
        }
        for (int i = 0; i < bytes.length; i++)
        {
            int c = bytes[i] & 0xff;
            // Only letters, digits and - . _ ~ pass through; every other byte becomes % and two
            // upper-case hex digits, high nibble first. A space (32) becomes %20 and byte 255
            // becomes %FF.
            if (c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c >= '0' && c <= '9' || "-._~".indexOf(c) >= 0)
                query.append((char)c);
            else
                query.append('%').append("0123456789ABCDEF".charAt(c >> 4)).append("0123456789ABCDEF".charAt(c & 15));
        }
    }

    private void checkError(String expected, int code) throws ApiException
    {
        if (status.equals(expected))
            throw new ApiException(code);
    }

    /**
     * A missing key makes get return null, and Integer.parseInt(null) throws
     * NumberFormatException, so a missing number and a malformed one both give code -104.
     */
    private int parseIntField(ResponseMap response, String key) throws ApiException
    {
        try
        {
            String value = response.get(key);
            return Integer.parseInt(value);
        }
        catch (NumberFormatException numberFormatException)
        {
            throw new ApiException(-104);
        }
    }

    public final void run()
    {
        try
        {
            waitForPrevious();
            // A request cancelled while waiting stops here without sending anything; the finally
            // block still marks it done.
            if (cancelled)
                return;
            byte responseBytes[];
            ResponseMap response;
            buildRequest();
            responseBytes = HttpFetcher.fetch(RankClient.getUrl(owner), query.toString());
            response = ParamParser.parse(responseBytes, "UTF-8");
            status = response.get("STATUS");
            if (status == null)
                throw new ApiException(-104);
            // UnknownGameId maps to -7 for every type before the per-type checks; any other STATUS
            // that is not OK and that checkStatus does not match gives -1.
            if ("UnknownGameId".equals(status))
                throw new ApiException(-7);
            checkStatus();
            if ("OK".equals(status))
            {
                extractResult(response);
                postResult(1, 0);
            } else
            {
                throw new ApiException(-1);
            }
        }
        catch (ApiException apiException)
        {
            // Any failure from the network, parsing or a server STATUS is reported as status 2
            // with the exception's code.
            postResult(2, apiException.code);
        }
        finally
        {
            // done is set last, so a waiting successor starts only after this request has reported
            // its result.
            previous = null;
            done = true;
        }
        return;
    }

    /**
     * Polls the earlier request's done flag once a second; an interrupt ends the wait early.
     */
    private void waitForPrevious()
    {
        if (previous == null)
            return;
        try
        {
            while (!previous.done)
                sleep(1000L);
        }
        catch (InterruptedException interruptedException) { }
    }

    /**
     * Any type other than 1, 2, 4, 5 or 6 leaves the query empty, so only ? is appended to the
     * URL.
     */
    private void buildRequest()
    {
        switch (type)
        {
        default:
            return;

        case 1:
            addParam("Action", "LoginUser");
            addParam("Nickname", RankClient.getNickname(owner));
            addParam("Password", RankClient.getPassword(owner));
            break;

        case 2:
            addParam("Action", "RegisterUser");
            addParam("Nickname", RankClient.getNickname(owner));
            addParam("Password", RankClient.getPassword(owner));
            break;

        case 4:
            addParam("Action", "SaveUserRank");
            addParam("GameId", RankClient.getGameId(owner));
            addParam("UserID", RankClient.getUserId(owner));
            addParam("Rank", RankClient.getRank(owner));
            addParam("CustomData", "");
            break;

        case 5:
            addParam("Action", "GetRankVicinity");
            addParam("GameId", RankClient.getGameId(owner));
            addParam("UserID", RankClient.getUserId(owner));
            addParam("Club", "");
            break;

        case 6:
            addParam("Action", "GetRankRange");
            addParam("GameId", RankClient.getGameId(owner));
            addParam("RangeStart", 0);
            addParam("Club", "");
            break;
        }
    }

    private void checkStatus() throws ApiException
    {
        switch (type)
        {
        default:
            return;

        case 1:
            checkError("InvalidLogin", -4);
            checkError("InvalidPassword", -5);
            break;

        case 2:
            checkError("NicknameAlreadyExists", -3);
            break;

        case 4:
            checkError("UnknownGameId", -7);
            checkError("UnknownUserId", -6);
            break;

        case 5:
            checkError("UnknownGameId", -7);
            checkError("UnknownUserId", -6);
            break;

        case 6:
            checkError("UnknownGameId", -7);
            break;
        }
    }

    private void extractResult(ResponseMap response) throws ApiException
    {
        switch (type)
        {
        default:
            break;

        case 1:
            RankClient.setUserId(owner, parseIntField(response, "UserID"));
            break;

        case 2:
            RankClient.setUserId(owner, parseIntField(response, "UserID"));
            break;

        case 4:
            break;

        case 5:
            RankClient.applyResponse(owner, response);
            break;

        case 6:
            RankClient.applyResponse(owner, response);
            break;
        }
    }
}
