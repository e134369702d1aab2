/*
 * Contract for holding the current playback item, the item it replaced, and a token tied to the
 * current item. It also supports Observer registration, so others hear of token updates.
 * PlaybackStateHolder implements it.
 */
package app.util;

import java.util.Observer;

import app.auth2.TokenModel;

import app.playback3.PlaybackItem;

public interface PlaybackStateAccess {
    void setPlaybackItem(PlaybackItem item);
    PlaybackItem getPlaybackItem();
    void updateToken(TokenModel token, PlaybackItem item);
    PlaybackItem getPreviousPlaybackItem();
    void resetToken();
    TokenModel getToken();
    void addObserver(Observer observer);
    void deleteObserver(Observer observer);

    /** The current and previous item, for error reports. */
    default String getStateDescription() {
        return "item:" + getPlaybackItem() + " previous:" + getPreviousPlaybackItem();
    }
}
