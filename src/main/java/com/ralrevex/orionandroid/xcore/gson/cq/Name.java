/*
 * Accessor for a display name and its name key, implemented by pages, layouts and feed entries.
 */
package com.ralrevex.orionandroid.xcore.gson.cq;

public interface Name {

    String getName();

    String getNameKey();
}
