/*
 * An exception that carries either an integer code or PlayerErrorMetadata, depending on which
 * constructor built it. The other field keeps its default value, 0 or null.
 */
package com.ralrevex.orionandroid.player.impl;

import com.ralrevex.orionandroid.player.model.PlayerErrorMetadata;

public class HeartbeatException extends Exception{
    private int code;

    public HeartbeatException(int code){
        this.code = code;
    }

    private PlayerErrorMetadata playerErrorMetadata;

    public HeartbeatException(PlayerErrorMetadata playerErrorMetadata) {
        this.playerErrorMetadata = playerErrorMetadata;
    }

    public PlayerErrorMetadata getPlayerErrorMetadata() {
        return playerErrorMetadata;
    }

    public int getCode() {
        return code;
    }
}
