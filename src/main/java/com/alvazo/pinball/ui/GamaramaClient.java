package com.alvazo.pinball.ui;

import com.alvazo.gamarama.RankClient;
import com.alvazo.pinball.GameMIDlet;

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

    public static final GamaramaClient getInstance()
    {
        return instance;
    }
}
