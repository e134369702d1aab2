package com.ralrevex.orionandroid.model.recordings.ldvr;

/**
 * What a local recording action does to its event.
 */
public enum LdvrActionType {
    BOOK,
    START,
    RESUME,
    STOP,
    CANCEL,
    DELETE
}
