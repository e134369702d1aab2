/*
 * Callback for a seek bar's progress moving to a new long value, with an int direction code.
 */
package app.player.controls;

import android.widget.SeekBar;

public interface SeekProgressListener {
    void onSeekProgress(SeekBar seekBar, long newProgress, int direction);
}
