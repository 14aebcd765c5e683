/*
 * Nullable identifiers of the player's place in the game, and an observer that can be written as a
 * lambda and receives the whole set on each change.
 */
package com.callalin.core_ktx.service.games

/** Where the player is in the game: command server, character, channel and world. */
interface NXPGameIdentifiers {
    val nXCMDServerID: String?
    val characterID: String?
    val channelID: String?
    val worldID: String?
}

fun interface NXPGameIdentifiersObserver {
    fun onChange(gameIdentifiers: NXPGameIdentifiers)
}
