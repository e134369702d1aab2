/*
 * Keys for TitleCardDialogHelper's dialog cache. Each constant maps to at most one cached dialog,
 * and some also pick the text that showDialog sets.
 */
package com.ralrevex.orionandroid.ui.titlecard.other;

public enum TitleCardDialogHelper$TitleCardDialogType {
    CONCURRENCY,
    NO_VIDEO_STREAMS,
    OUT_OF_NETWORK,
    GEO_BLOCKED,
    ROOTED,
    NON_WIFI,
    LICENSE,
    ADULT,
    NOT_FOUND,
    BLACKOUT,
    ASSET_NOT_PLAYABLE,
    BAD_CONNECTION,
    REPLAY_NOT_ALLOWED,
    ENTITLEMENT,
    SIGN_IN,
    NO_INTERNET,
    PARENTAL_RATING,
    PIN_LOCKED,
    CHROMECAST_ERROR,
    GENERAL,
    STREAMING,
    MOBILE;
}
