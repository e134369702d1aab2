/*
 * Click handler for the fragment's standalone video preview. At click time it reads the fragment's
 * current videoUrl and videoPreviewUrl and passes them to startWelcomeVideo, wrapped in the
 * monitoring enter and exit callbacks.
 */
package welcome;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class VideoPreviewClickListener implements View.OnClickListener {
    public final WelcomeFragment owner;

    @Override
    public final void onClick(View v) {
        Callback.onClick_ENTER(v);
        try {
            this.owner.startWelcomeVideo(this.owner.videoUrl, this.owner.videoPreviewUrl);
        } finally {
            Callback.onClick_EXIT();
        }
    }

    public VideoPreviewClickListener(WelcomeFragment welcomeFragment) {
        this.owner = welcomeFragment;
    }
}
