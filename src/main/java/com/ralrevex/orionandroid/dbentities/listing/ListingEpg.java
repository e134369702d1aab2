/*
 * Subclass of Listing that keeps all its columns and hooks but resolves its own table name from
 * ListingEpg.class in a static initializer, exposing it through a static getter and a Companion
 * object.
 */
package com.ralrevex.orionandroid.dbentities.listing;

import app.database.core.EntityOperations;

public final class ListingEpg extends Listing {
    public final static String LISTING_CONTEXT_EPG = "epg";
    public static final Companion Companion = new Companion();
    private static final String TABLE;

    static {
        String result = EntityOperations.tableName(ListingEpg.class);
        TABLE = result;
    }

    public static final String getTABLE() {
        return TABLE;
    }

    public static final class Companion {
        private Companion() {
        }

        public final String getTABLE() {
            return ListingEpg.TABLE;
        }

        public static void getTABLE$annotations() {
        }
    }
}
