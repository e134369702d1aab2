/*
 * Callbacks a share flow uses to show a dialog, error or message for an item, or to open a media
 * id in the app.
 */
package app.share;

import android.content.Context;

import widget.listeners.MediaItem2;

public interface ShareActionHandler {
    void showDialog(MediaItem2 mediaItem, String text);

    void showError(MediaItem2 mediaItem, String message);

    void showMessage(MediaItem2 mediaItem, String message);

    void openInApp(Context context, String mediaId);
}
