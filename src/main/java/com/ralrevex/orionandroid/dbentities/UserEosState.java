/*
 * Holds the user EOS-state table name, one state column and integer constants for unknown, true
 * and false. getId hashes a string into a row id. The table name is computed and checked for null
 * in the static block, and is read through Companion.getTABLE because the field is private.
 */
package com.ralrevex.orionandroid.dbentities;

import android.provider.BaseColumns;

import app.query.util.HashUtils;

import by.eltafen.android.xcore.annotations.dbString;

import app.database.core.EntityOperations;

import app.kotlin.internal.DefaultConstructorMarker;
import app.kotlin.internal.Intrinsics;

public final class UserEosState implements BaseColumns {

    private static final String TABLE;

    /**
     * The three states are -1, 1 and 2; a stored 0 matches none of them.
     */
    public static final int EOS_UNKNOWN = -1;
    public static final int EOS_TRUE = 1;
    public static final int EOS_FALSE = 2;

    static {
        String tableName = EntityOperations.tableName(UserEosState.class);
        Intrinsics.checkNotNullExpressionValue(tableName, "getTableName(UserEosState::class.java)");
        TABLE = tableName;
    }

    @dbString
    public static final String EOS_STATE = "state";

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final long getId(String str) {
            return HashUtils.computeHash(str);
        }

        public final String getTABLE() {
            return UserEosState.TABLE;
        }
    }
}
