/*
 * Handles the Done button by reading the current audio and subtitle selections from the
 * SubtitlesView and passing them to the dialog's listener.
 */
package app.subtitles;

import android.content.DialogInterface;

import com.ralrevex.orionandroid.languageProvider.dialog.view.SubtitlesView;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final AudioSubtitleDialog dialog;
    public final SubtitlesView view;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AudioSubtitleDialog audioSubtitleDialog = this.dialog;
        SubtitlesView subtitlesView = this.view;
        // The listener is read at click time, so one set after the dialog was built is still used;
        // with none set, the selections are not reported.
        AudioSubtitleDialog.OnSelectionListener onSelectionListener = audioSubtitleDialog.listener;
        if (onSelectionListener != null) {
            onSelectionListener.onSelectionConfirmed(subtitlesView.getSelectedAudio(), subtitlesView.getSelectedSubtitle());
        }
    }

    public ConfirmClickListener(AudioSubtitleDialog audioSubtitleDialog, SubtitlesView subtitlesView) {
        this.dialog = audioSubtitleDialog;
        this.view = subtitlesView;
    }
}
