/*
 * Implements a playback state query whose two checks toggle the fragment's background image:
 * isActive hides it and isReady shows it. Both always answer true. Each method looks the image up
 * again from the fragment's current root view, so they work only while that view exists and
 * contains the image.
 */
package app.details;

import android.view.View;

import com.ralrevex.orionandroid.R;

import app.kotlin.internal.Intrinsics;
import app.playback.state.PlaybackStateQuery;

public final class BackgroundVisibilityListener implements PlaybackStateQuery {

    public final SolroLinFragment fragment;

    @Override
    public boolean isActive() {
        View backgroundImage = fragment.getView();
        View childView = backgroundImage == null ? null : backgroundImage.findViewById(R.id.backgroundImage);
        Intrinsics.checkNotNullExpressionValue(childView, "backgroundImage");

        // Visibility 8 is View.GONE, so the write is skipped when the image is already hidden.
        int visibility = childView.getVisibility();
        if (visibility != 8) {
            childView.setVisibility(View.GONE);
        }

        return true;
    }

    @Override
    public boolean isReady() {
        View background = fragment.getView();
        View viewById = background == null ? null : background.findViewById(R.id.backgroundImage);
        Intrinsics.checkNotNullExpressionValue(viewById, "backgroundImage");

        if (viewById.getVisibility() != View.VISIBLE) {
            viewById.setVisibility(View.VISIBLE);
        }

        return true;
    }

    public BackgroundVisibilityListener(SolroLinFragment fragment) {
        this.fragment = fragment;
    }
}
