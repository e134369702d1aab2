package com.ralrevex.orionandroid.viewmodel.titlecard.entitlements;

/**
 * The times and playback rights of a listing that its entitlement is worked out from.
 */
public interface IDataForListingEntitlement {

    long getStartTime();

    long getEndTime();

    long getDurationValue();

    long getProgressOffset();

    boolean isLive();

    boolean isReplay();

    boolean isScrubAllowed();

    boolean isRestartAllowed();

    boolean isReplayAllowed();
}
