package com.ralrevex.orionandroid.player;

/**
 * The player backends of the older generation: the Irdeto player, the Exo player and the
 * Chromecast receiver.
 */
public enum OrionPlayerFactory$Type {
    IRDETO,
    EXO,
    CHROMECAST
}
