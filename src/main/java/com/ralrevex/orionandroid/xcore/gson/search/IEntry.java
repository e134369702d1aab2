package com.ralrevex.orionandroid.xcore.gson.search;

/**
 * An entry of a search section that carries the server's isBestMatch flag.
 */
public interface IEntry {

    boolean isBestMatch();
}
