/*
 * Keeps the current playback item, the one it replaced, and a token, and notifies Observers when a
 * token is accepted for the current item. resetToken goes back to a fresh empty token. A
 * ClockService is obtained lazily through trackerLazy, whose function looks it up in the scope
 * taken from getKoin().
 */
package app.util;

import java.util.Observable;

import app.auth2.TokenModel;

import time.ClockService;

import app.playback3.PlaybackItem;
import kotlin.jvm.functions.Function0;

/**
 * Holds state of applied item.
 */

public final class PlaybackStateHolder extends Observable implements PlaybackStateAccess, zg0.d_2 {
    public PlaybackItem currentItem;
    public PlaybackItem previousItem;
    /**
     * Lazy, so the ClockService lookup happens on first getValue rather than in the constructor.
     */
    public final ff0.c_2 trackerLazy; // ClockService

    public TokenModel token = new TokenModel (null, 0L, null, 0L, 15);

    public PlaybackStateHolder() {
        final ih0.a rootScope = getKoin().I;
        this.trackerLazy = nc0.a.k1(new Function0() {
            @Override
            public Object invoke() {
                return rootScope.Z(rf0.Reflection.getOrCreateKotlinClass(ClockService.class), null, null);
            }
        });
    }

    @Override
    public void setPlaybackItem(PlaybackItem playbackItem) {
        // Setting the same item again keeps previousItem, so a repeated call never loses the
        // earlier item; e.g. A, then B, then B again leaves previous as A.
        if (!rf0.Intrinsics.areEqual(this.currentItem, playbackItem)) this.previousItem = this.currentItem;
        this.currentItem = playbackItem;
    }

    @Override
    public PlaybackItem getPlaybackItem() {
        return this.currentItem;
    }

    @Override
    public synchronized void updateToken(TokenModel newToken, PlaybackItem playbackItem) {
        rf0.Intrinsics.C(newToken, "newToken");
        // A token for an item that is no longer current is dropped, and in that case no observer
        // is notified.
        if (rf0.Intrinsics.areEqual(this.currentItem, playbackItem)) {
            this.token = newToken;
            long currentTime = ((ClockService) trackerLazy.getValue()).getCurrentTime();
            long expiryKept = this.token.expiryAt;
            int count = countObservers();
            setChanged();
            // setChanged must come first or notifyObservers sends nothing. Each observer, such as
            // ControllerUpdateObserver, receives a new plain Object as its argument.
            notifyObservers(new Object());
        }
    }

    @Override
    public PlaybackItem getPreviousPlaybackItem() {
        return this.previousItem;
    }

    @Override
    public void resetToken() {
        this.token = new TokenModel(null, 0L, null, 0L, 15);
    }

    @Override
    public TokenModel getToken() {
        return this.token;
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }
}
