package com.alvazo.pinball.ui;

import com.alvazo.gamarama.RankClient;
import com.alvazo.pinball.GameMIDlet;
import com.alvazo.pinball.storage.GameStorage;

import java.util.Random;

/**
	This class is a singleton for the gamarama client class.
	It sets the gamarama URL and the Game ID at runtime, reading them from the
	application properties and falling back to defaults.
*/
public final class GamaramaClient extends RankClient
{
    /**
     * Created eagerly, one instance per class load.
     */
    private static GamaramaClient instance = new GamaramaClient();

    /**
     * Data kept with the pending score; the requests send no custom data.
     */
    public String scoreData;

    /**
     * What the finished request brings: 1 a step of sendScore (call continueRequest), 5 the
     * player's vicinity list, 6 the top list.
     */
    public int packetType;

    private boolean connected;
    
    public final boolean connect()
    {
        String url = GameMIDlet.getInstance().getProperty("Gamarama-URL");
        // A missing or empty property falls back to the built-in URL.
        if( url == null || url.length() == 0 )
        {
            url = "http://scores.example:8000/Gamarama/gamarama"; 
        }

        int gameId = GameMIDlet.getInstance().getIntProperty("Gamarama-GameID");
        // 0 counts as unset, so a game ID of 0 cannot be configured.
        if( gameId == 0 )
        {
            gameId = 1234;
        }

        return super.init(url,gameId);
    }

    private void ensureConnected()
    {
        if( !connected )
        {
            connected = connect();
        }
    }

    /**
     * Logs in the account this device used last, or registers a new nickname with the password
     * this device keeps, then saves the score. Without a nickname nothing is sent.
     */
    public final boolean sendScore()
    {
        ensureConnected();
        GameStorage storage = GameStorage.getInstance();
        if( nickname == null || nickname.length() == 0 )
        {
            nickname = storage.nickname;
        }
        if( nickname.length() == 0 )
        {
            return false;
        }
        packetType = 1;
        if( nickname.equals(storage.nickname) )
        {
            if( userId >= 0 )
            {
                return saveRank();
            }
            password = storage.password;
            return login();
        }
        password = storage.password.length() > 0 ? storage.password
                : Integer.toString(new Random().nextInt() & 0x7fffffff, 36);
        return register();
    }

    /**
     * After login or register the score is saved; after the score the player's vicinity is
     * requested.
     */
    public final boolean continueRequest()
    {
        GameStorage storage = GameStorage.getInstance();
        if( requestType == 1 || requestType == 2 )
        {
            storage.nickname = nickname;
            storage.password = password;
            storage.save();
            packetType = 1;
            return saveRank();
        }
        if( requestType == 4 )
        {
            storage.hasPendingScore = false;
            packetType = 5;
            return getRankVicinity();
        }
        return false;
    }

    /**
     * The player's vicinity first when logged in, then the top list.
     */
    public final boolean requestScores()
    {
        ensureConnected();
        if( userId >= 0 && requestType != 5 )
        {
            packetType = 5;
            return getRankVicinity();
        }
        packetType = 6;
        return getRankRange();
    }

    public static final GamaramaClient getInstance()
    {
        return instance;
    }
}
