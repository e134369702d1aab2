// Stand-in for the Conviva player-analytics SDK (com.conviva), which no registry serves. An analytics
// host stand-in: sessions and events are kept in memory, nothing is sent.
// The SDK's resource class; its ids are the app's merged ids.
package com.conviva.sdk;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int title = com.ralrevex.orionandroid.R.id.title;

        private id() {
        }
    }
}
