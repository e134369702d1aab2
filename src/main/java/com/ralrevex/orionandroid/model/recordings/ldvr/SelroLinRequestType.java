package com.ralrevex.orionandroid.model.recordings.ldvr;

/**
 * Which recordings a bulk clean-up request covers. SelroLinLoader picks the query by ordinal;
 * the constants follow tracking.ldvr.BulkDeleteOption, in the same order.
 */
public enum SelroLinRequestType {
    DELETE_FULLY_WATCHED,
    DELETE_ALL_ORDER_THEN_SIX_MONTH,
    DELETE_ALL,
    STOP_ALL,
    DELETE_AND_STOP_ALL
}
