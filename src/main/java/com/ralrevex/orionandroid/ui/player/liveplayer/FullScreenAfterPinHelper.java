/*
 * A single process-wide record, held in static fields, of whether fullscreen was requested,
 * whether the PIN was accepted, and which listing these apply to. Setters fill it in,
 * forceLandscape checks all three together, and clear resets it.
 */
package com.ralrevex.orionandroid.ui.player.liveplayer;

/**
 * Helper class to store information about fullscreen after PIN inputting.
 */
public class FullScreenAfterPinHelper {
    private static boolean fullscreen;
    private static boolean pinValid;
    private static String listingId;
    
    private FullScreenAfterPinHelper() {}

    public static boolean isFullscreen() {
        return fullscreen;
    }

    public static void setFullscreen(boolean fullscreen) {
        FullScreenAfterPinHelper.fullscreen = fullscreen;
    }

    public static boolean isPinValid() {
        return pinValid;
    }

    public static void setPinValid(boolean pinValid) {
        FullScreenAfterPinHelper.pinValid = pinValid;
    }

    public static String getListingId() {
        return listingId;
    }

    public static void setListingId(String listingId) {
        FullScreenAfterPinHelper.listingId = listingId;
    }
    
    public static boolean forceLandscape(String uri) {
        // Example: fullscreen true, pinValid true and listingId "a" give true for "a" and false
        // for "b". A null listingId gives false even when uri is null.
        return fullscreen && pinValid && listingId != null && listingId.equals(uri) ;
    }
    
    /**
     * Restores the initial state, so forceLandscape returns false until all three values are set
     * again.
     */
    public static void clear() {
        fullscreen = false;
        pinValid = false;
        listingId = null;
    }
}
