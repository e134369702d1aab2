package com.ralrevex.orionandroid.viewmodel.channel;

/**
 * Raised when the channel list for the "Most watched" order cannot be fetched or read.
 */
public class SortingException extends Exception {
}
