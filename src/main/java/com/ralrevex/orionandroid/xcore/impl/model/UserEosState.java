package com.ralrevex.orionandroid.xcore.impl.model;

/**
 * The user's EOS state rows as the xcore models name them: the table and row ids of
 * dbentities.UserEosState.
 */
public final class UserEosState {

    public static final String TABLE = com.ralrevex.orionandroid.dbentities.UserEosState.Companion.getTABLE();

    public static long getId(String username) {
        return com.ralrevex.orionandroid.dbentities.UserEosState.Companion.getId(username);
    }
}
