/*
 * An empty subclass that gives the grid package its own Listing type and inherits everything from
 * the base Listing model.
 */
package com.ralrevex.orionandroid.xcore.impl.model.grid;

public class Listing extends com.ralrevex.orionandroid.xcore.impl.model.Listing {
}
