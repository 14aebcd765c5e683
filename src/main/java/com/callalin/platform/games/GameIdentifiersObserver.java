/*
 * Callback that Games calls with itself, so the argument reads current values.
 */
package com.callalin.platform.games;

/** Told each time one of the game identifiers changes. */
public interface GameIdentifiersObserver {
    void onChange(GameIdentifiers gameIdentifiers);
}
