package com.ralrevex.orionandroid.xcore.impl.model.ondemand;

/**
 * The on-demand genre table under its G1 package: the same table (tables are named by the simple
 * class name) and columns as dbentities' Genre.
 */
public class Genre extends com.ralrevex.orionandroid.dbentities.ondemand.Genre {
}
