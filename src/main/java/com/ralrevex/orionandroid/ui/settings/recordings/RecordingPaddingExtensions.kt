/*
 * Lookup helpers for lists of (Int?, String) pairs matched by their first value, plus an integer
 * ordering helper.
 */
package com.ralrevex.orionandroid.ui.settings.recordings

import androidx.core.util.Pair

/**
 * Returns the first matching index, or -1; null keys never match. For [(null,"a"),(5,"b"),(5,"c")]
 * and 5, the result is 1.
 */
fun List<Pair<Int?, String>>.getIndexByValue(findingObject: Int): Int {
    if (isEmpty().not()) {
        for (i in 0 until this.size) {
            val itemId = get(i).first
            if (itemId != null && itemId == findingObject) {
                return i
            }
        }
    }
    return -1
}

fun List<Pair<Int?, String>>.contains(findingObject: Int): Boolean =
        getIndexByValue(findingObject) != -1

/**
 * An empty list throws, because index 0 is read. Example: [15,0,5] sorts to [0,5,15] and becomes
 * [15,5,0].
 */
fun sortList(list: List<Int>): List<Int> {
    val mutableList = list.sorted().toMutableList()
    // A leading zero is swapped with the last value
    if (mutableList[0] == 0) {
        val toRight = mutableList[0]
        mutableList[0] = mutableList[mutableList.size - 1]
        mutableList[mutableList.size - 1] = toRight
    }
    return mutableList.toList()
}
