/*
 * Sort orders for recordings; no behaviour is attached here.
 */
package com.ralrevex.orionandroid.viewmodel.recording.cloud;

public enum IRecordingSortOptions {
    NEWEST,
    OLDEST,
    DATE_ASCENDING,
    DATE_DESCENDING,
    A_Z;
}
