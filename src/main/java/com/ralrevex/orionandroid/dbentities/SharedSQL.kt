/*
 * Builds SQL fragments that compute a go-playable flag column, and reads that flag back from a
 * Cursor or ContentValues. Each SQL expression treats only a stored 0 as not playable, so NULL
 * counts as playable. The readers also report playable whenever the session is not purchased.
 */
package com.ralrevex.orionandroid.dbentities

import android.content.ContentValues
import android.database.Cursor
import app.session5.SessionState
import app.util.getBooleanOrDefault
import app.util.getNullableBoolean

const val IS_GO_PLAYABLE = "IS_GO_PLAYABLE"

// Column prefix "alias." or nothing when no alias is given
private fun buildTableAlias(tableAlias: String) = if (tableAlias.isNotEmpty()) tableAlias + "." else ""

/**
 * With the defaults this gives " NOT (l.REPLAY_ENABLED_ON_MOBILE_CLIENTS NOTNULL AND
 * l.REPLAY_ENABLED_ON_MOBILE_CLIENTS == 0) AS IS_GO_PLAYABLE ", so NULL or 1 yields 1.
 */
fun buildSqlForListingIsGoPlayable(tableAlias: String = "l", isGoPlayableColumnAlias: String = IS_GO_PLAYABLE) =
        " NOT (${buildTableAlias(tableAlias)}REPLAY_ENABLED_ON_MOBILE_CLIENTS NOTNULL AND " +
                "${buildTableAlias(tableAlias)}REPLAY_ENABLED_ON_MOBILE_CLIENTS == 0) AS $isGoPlayableColumnAlias "

fun buildSqlForMediaGroupIsGoPlayable(tableAlias: String = "m", isGoPlayableColumnAlias: String = IS_GO_PLAYABLE) =
        " NOT (${buildTableAlias(tableAlias)}isGoPlayable NOTNULL AND ${buildTableAlias(tableAlias)}isGoPlayable == 0) AS $isGoPlayableColumnAlias "

/**
 * AND binds tighter than OR, so the flag is also 0 when VIDEO_ARRAY_COUNT is 0, whatever
 * isGoPlayable holds.
 */
fun buildSqlForMediaItemIsGoPlayable(tableAlias: String = "m", isGoPlayableColumnAlias: String = IS_GO_PLAYABLE) =
        " NOT (${buildTableAlias(tableAlias)}isGoPlayable NOTNULL AND ${buildTableAlias(tableAlias)}isGoPlayable == 0 OR ${buildTableAlias(tableAlias)}VIDEO_ARRAY_COUNT == 0) AS $isGoPlayableColumnAlias "

fun isGoPlayable(cursor: Cursor) = isGoPlayable(cursor, IS_GO_PLAYABLE)

/**
 * A null value also counts as playable, because only an explicit false fails the check.
 */
fun isGoPlayable(cursor: Cursor, columnName: String = IS_GO_PLAYABLE): Boolean {
    val goPlayableIndex = cursor.getColumnIndex(columnName)

    // A missing column counts as playable
    return goPlayableIndex == -1 || cursor.getNullableBoolean(goPlayableIndex) != false || !SessionState.getInstance().isPurchased
}

/**
 * A missing key defaults to true through getBooleanOrDefault.
 */
fun isGoPlayable(contentValues: ContentValues, key: String) = contentValues.getBooleanOrDefault(key, true) || !SessionState.getInstance().isPurchased
