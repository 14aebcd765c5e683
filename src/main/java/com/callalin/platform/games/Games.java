package com.callalin.platform.games;

import com.callalin.core_ktx.service.games.NXPGames;

/** The platform's view of the game's identifiers and server code, kept by NXPGames. */
public class Games {

    private static final Games INSTANCE = new Games();

    public static Games getInstance() {
        return INSTANCE;
    }

    public String getNXCMDServerID() {
        return NXPGames.INSTANCE.getNXCMDServerID();
    }

    public String getCharacterID() {
        return NXPGames.INSTANCE.getCharacterID();
    }

    public String getWorldID() {
        return NXPGames.INSTANCE.getWorldID();
    }

    public String getChannelID() {
        return NXPGames.INSTANCE.getChannelID();
    }

    public String getGameServerCode() {
        return NXPGames.INSTANCE.getGameServerCode();
    }

    public void setGameServerCode(String gameServerCode) {
        NXPGames.INSTANCE.setGameServerCode(gameServerCode);
    }
}
