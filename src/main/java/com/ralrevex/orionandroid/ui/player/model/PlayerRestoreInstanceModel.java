package com.ralrevex.orionandroid.ui.player.model;

/**
 * What a player keeps across a recreated screen. None of the players restores anything yet, so
 * the model and its builder carry no state.
 */
public class PlayerRestoreInstanceModel {

    /**
     * Collects the state a player saves.
     */
    public static class Builder {
    }
}
