/*
 * Click handler for the video row of a VideoFeatureAdapter. On click it passes the adapter's video
 * and preview URLs to the welcome fragment's startWelcomeVideo, between monitoring enter and exit
 * callbacks.
 */
package welcome;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import app.kotlin.internal.j;

public final class VideoAdapterClickListener implements View.OnClickListener {
    public final VideoFeatureAdapter owner;

    @Override
    public final void onClick(View v) {
        Callback.onClick_ENTER(v);
        try {
            VideoFeatureAdapter videoFeatureAdapter = this.owner;
            j.C(videoFeatureAdapter, "this$0");
            // The adapter's listener is always the welcome fragment.
            ((WelcomeFragment) videoFeatureAdapter.listener).startWelcomeVideo(videoFeatureAdapter.videoUrl, videoFeatureAdapter.previewUrl);
        } finally {
            // Kept in finally so the exit callback runs even when starting the video throws.
            Callback.onClick_EXIT();
        }
    }

    public VideoAdapterClickListener(VideoFeatureAdapter videoFeatureAdapter) {
        this.owner = videoFeatureAdapter;
    }
}
