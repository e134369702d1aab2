package com.ralrevex.orionandroid.model.recordings;

/**
 * What a bulk delete of a show's recordings covers. Matched by ordinal; keep the order.
 */
public enum DvrDeleteSelection {
    /** Cancel the planned and ongoing recordings. */
    DELETE_PLANNED,
    /** Delete the recordings already made. */
    DELETE_RECORDED,
    /** Cancel the planned ones and delete the rest. */
    DELETE_ALL
}
