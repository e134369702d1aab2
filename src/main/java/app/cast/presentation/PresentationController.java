/*
 * Lifecycle contract: attach to an Activity, then resume, update content, pause and release.
 */
package app.cast.presentation;

import android.app.Activity;

import app.cast.content.MirroringContent;

public interface PresentationController {
    void updatePresentation(MirroringContent content);

    void release();

    void resume();

    void pause();

    void attach(Activity activity);
}
