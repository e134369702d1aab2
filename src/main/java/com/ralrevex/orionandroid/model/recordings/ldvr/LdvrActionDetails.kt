package com.ralrevex.orionandroid.model.recordings.ldvr

/**
 * The details of an online action: sourceType is "single" for a recording id, "show" for a series id.
 */
abstract class LdvrActionDetails : LdvrBaseActionDetails() {
    abstract val sourceType: String
}
