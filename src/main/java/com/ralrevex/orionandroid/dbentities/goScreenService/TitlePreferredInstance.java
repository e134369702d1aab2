/*
 * Lists the column names for a table recording the preferred instance of a title. It keeps the
 * title id and a separate title id from the request, along with provider and content ids,
 * playability, view state, position, duration and last update time. The table name is computed
 * from the class and exposed through a static getter backed by a Companion singleton.
 */
package com.ralrevex.orionandroid.dbentities.goScreenService;

import android.provider.BaseColumns;

import by.eltafen.android.xcore.annotations.dbBoolean;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import app.database.core.EntityOperations;

public final class TitlePreferredInstance implements BaseColumns {

    public TitlePreferredInstance() {
    }

    public static final Companion Companion = new Companion();

    private static final String TABLE = EntityOperations.tableName(TitlePreferredInstance.class);

    @dbLong
    public static final String ID = "_id";

    @dbString
    public static final String TITLE_ID = "TITLE_ID";

    /**
     * This is a separate column from TITLE_ID, so the two can hold different values for the same
     * row.
     */
    @dbString
    public static final String TITLE_ID_FROM_REQUEST = "TITLE_ID_FROM_REQUEST";

    @dbString
    public static final String BRANDING_PROVIDER_ID = "BRANDING_PROVIDER_ID";

    @dbString
    public static final String CONTENT_ID = "CONTENT_ID";

    @dbBoolean
    public static final String IS_GO_PLAYABLE = "IS_GO_PLAYABLE";

    @dbString
    public static final String VIEW_STATE = "VIEW_STATE";

    /**
     * Here POSITION is "POSITION" with a long type, whereas EstDBEntity's position column is
     * "position" with an integer type.
     */
    @dbLong
    public static final String POSITION = "POSITION";

    @dbLong
    public static final String DURATION = "DURATION";

    @dbLong
    public static final String LAST_UPDATE_TIME = "LAST_UPDATE_TIME";

    /**
     * Forwards to the Companion, which holds the private TABLE value.
     */
    public static final String getTABLE() {
        return Companion.getTABLE();
    }

    public static final class Companion {

        private Companion() {
        }

        public final String getTABLE() {
            return TABLE;
        }

        public static void getTABLE$annotations() {
        }
    }
}
