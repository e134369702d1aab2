/*
 * Serializable snapshot of programme tiles: a loaded list placed at listStartIndex, a SparseArray
 * cache, a count, a focused index and an optional current tile.
 */
package com.ralrevex.orionandroid.model.programmetile

import android.util.SparseArray
import java.io.Serializable

data class LazyProgrammeTiles(
    val programTilesCache: SparseArray<ProgramTile> = SparseArray(),
    val programTilesList: List<ProgramTile>,
    val count: Int,
    val focusedIndex: Int,
    val listStartIndex: Int,
    val currentProgramTile: ProgramTile? = null
) : Serializable {

    /**
     * Exclusive end, fixed at construction: start 10 with 5 tiles gives 15.
     */
    val listEndIndex = programTilesList.size + listStartIndex

}
