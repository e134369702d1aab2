/*
 * A single callback that asks for a resume prompt at a playback position.
 */
package app.playback9;

import android.content.Context;

public interface PlaybackNotifier {

    void showResumePrompt(final Context context, final long position);
}
