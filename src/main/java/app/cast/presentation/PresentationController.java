package app.cast.presentation;

import android.app.Activity;

import feed.FeedContentProvider;

/**
 * In MediaRoutePresentationController, calls before attach or after release are ignored.
 */
public interface PresentationController {
    void updatePresentation(FeedContentProvider content);

    void release();

    void resume();

    void pause();

    void attach(Activity activity);
}
