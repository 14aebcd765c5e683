/*
 * Read-only view of where the player is, which Games serves and each observer receives.
 */
package com.callalin.platform.games;

/** Where the player is in the game: command server, character, world and channel. */
public interface GameIdentifiers {
    String getNXCMDServerID();

    String getCharacterID();

    String getWorldID();

    String getChannelID();
}
