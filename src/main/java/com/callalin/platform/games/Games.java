/*
 * Singleton that forwards every identifier read, and the server code's read and write, to
 * NXPGames, and keeps no game state of its own. Each observer is wrapped in a relay that answers a
 * change with this singleton rather than the identifiers NXPGames passes, so every observer reads
 * the values through the same GameIdentifiers view.
 */
package com.callalin.platform.games;

import com.callalin.core_ktx.service.games.NXPGameIdentifiersObserver;
import com.callalin.core_ktx.service.games.NXPGames;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The platform's view of the game's identifiers and server code, kept by NXPGames. */
public class Games implements GameIdentifiers {

    private static final Games INSTANCE = new Games();

    /**
     * Maps each observer to its one relay, so adding it again hands NXPGames the same relay
     * object; computeIfAbsent on a concurrent map keeps two threads from making two relays.
     */
    private final Map<GameIdentifiersObserver, NXPGameIdentifiersObserver> relays = new ConcurrentHashMap<>();

    public static Games getInstance() {
        return INSTANCE;
    }

    /** The observer hears of each change that NXPGames reports, with these identifiers; once, however often added. */
    public void addGameIdentifiersChangeObserver(GameIdentifiersObserver observer) {
        NXPGames.INSTANCE.addGameIdentifiersChangeObserver(relays.computeIfAbsent(observer, added -> identifiers -> added.onChange(this)));
    }

    @Override
    public String getNXCMDServerID() {
        return NXPGames.INSTANCE.getNXCMDServerID();
    }

    @Override
    public String getCharacterID() {
        return NXPGames.INSTANCE.getCharacterID();
    }

    @Override
    public String getWorldID() {
        return NXPGames.INSTANCE.getWorldID();
    }

    @Override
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
