/*
 * Holds a player's ranking session and starts one background RequestThread per operation. Callers
 * set nickname, password or rank and call init with the server URL and game id. They then call
 * login, register, saveRank, getRankVicinity or getRankRange. status is 0 while a request runs;
 * the thread sets it to 1 on success, or to 2 with errorCode filled in on failure. Results land in
 * userId and ranks, and the package-level static accessors let RequestThread read and write the
 * private fields.
 */
package com.alvazo.gamarama;

public class RankClient
{
    public int rank;
    protected int userId;
    private int gameId;
    public int errorCode;
    public String nickname;
    public String password;
    public int requestType;
    public int status;
    public RankList ranks;
    private String url;
    private RequestThread currentRequest;

    public RankClient()
    {
        ranks = new RankList();
        currentRequest = null;
        requestType = 0;
        gameId = 0;
        userId = -1;
        status = 1;
        currentRequest = null;
    }

    public final boolean init(String url, int gameId)
    {
        requestType = 0;
        this.url = url;
        this.gameId = gameId;
        userId = -1;
        return true;
    }

    /**
     * An unfinished request is cancelled and handed to the new thread, which waits for it to
     * finish before sending. A finished one is dropped, so the new thread starts at once. Always
     * returns true.
     */
    private boolean startRequest(int type)
    {
        if (currentRequest != null && !currentRequest.done)
            currentRequest.cancel();
        else
            currentRequest = null;
        status = 0;
        requestType = type;
        currentRequest = new RequestThread(this, currentRequest, requestType);
        currentRequest.start();
        return true;
    }

    public final boolean login()
    {
        return startRequest(1);
    }

    public final boolean register()
    {
        return startRequest(2);
    }

    public final boolean saveRank()
    {
        return startRequest(4);
    }

    public final boolean getRankVicinity()
    {
        return startRequest(5);
    }

    public final boolean getRankRange()
    {
        return startRequest(6);
    }

    private void parseResponse(ResponseMap response)
    {
        String keys[] = response.keys();
        // The response carries STATUS and First besides one name-to-score pair per entry, so two
        // or fewer keys mean no entries. The array size keys.length - 2 counts on both of those
        // keys being present.
        if (keys.length <= 2)
            return;
        int first = Integer.parseInt(response.get("First"));
        ranks.load(new RankEntry[keys.length - 2], first);
        int j = 0;
        for (int k = 0; k < keys.length; k++)
        {
            if (keys[k].equals("STATUS") || keys[k].equals("First"))
                continue;
            ranks.entries[j++] = new RankEntry(keys[k], Integer.parseInt(response.get(keys[k])));
        }

        // Hashtable key order is arbitrary, so entries are sorted highest score first: alice=50
        // and bob=80 become bob, alice.
        ranks.sortByScore();
    }

    static final int setStatus(RankClient client, int value)
    {
        return client.status = value;
    }

    static final int setErrorCode(RankClient client, int value)
    {
        return client.errorCode = value;
    }

    static final String getUrl(RankClient client)
    {
        return client.url;
    }

    static final String getNickname(RankClient client)
    {
        return client.nickname;
    }

    static final String getPassword(RankClient client)
    {
        return client.password;
    }

    static final int getGameId(RankClient client)
    {
        return client.gameId;
    }

    static final int getUserId(RankClient client)
    {
        return client.userId;
    }

    static final int getRank(RankClient client)
    {
        return client.rank;
    }

    static final int setUserId(RankClient client, int value)
    {
        return client.userId = value;
    }

    static final void applyResponse(RankClient client, ResponseMap response)
    {
        client.parseResponse(response);
    }
}
