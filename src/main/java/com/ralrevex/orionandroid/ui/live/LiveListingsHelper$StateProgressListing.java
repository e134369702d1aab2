package com.ralrevex.orionandroid.ui.live;

/**
 * Progress state of listing loading.
 */
public enum LiveListingsHelper$StateProgressListing {
    IDLE, PROGRESS, FINISHED
}
