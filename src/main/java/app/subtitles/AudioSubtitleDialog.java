/*
 * Shows an audio and subtitles picker in an AlertDialog built around a SubtitlesView and filled
 * from the fragment's arguments. newInstance packs the current subtitle, the subtitle list, the
 * current audio and the audio list into a Bundle; onCreateDialog reads them back through
 * getTrackList and builds one LanguageAdapter per list, each marked with its current choice. The
 * Done button passes the selected audio and subtitle to listener through ConfirmClickListener, and
 * Cancel only dismisses. The caller sets listener; while it is null, confirming reports nothing.
 */
package app.subtitles;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.languageProvider.dialog.view.SubtitlesView;

import java.util.ArrayList;

import app.fragment.ViewFragmentKt;
import app.language.LanguageAdapter;
import cast.language.BaseLanguage;

public final class AudioSubtitleDialog extends androidx.fragment.app.DialogFragment {
    /**
     * Set by the caller after creation; it is a plain field and is not stored in the arguments
     * Bundle.
     */
    public OnSelectionListener listener;

    public interface OnSelectionListener {
        /**
         * Gets the selected audio first and the selected subtitle second, the order in which
         * ConfirmClickListener passes them.
         */
        void onSelectionConfirmed(BaseLanguage baseLanguage, BaseLanguage baseLanguage2);
    }

    /**
     * Keys written here must match those read in onCreateDialog and getTrackList; otherwise that section
     * silently stays unfilled.
     */
    public static AudioSubtitleDialog newInstance(Parcelable baseLanguage, ArrayList<BaseLanguage> arrayList, Parcelable audio, ArrayList<BaseLanguage> audios) {
        Bundle bundle = new Bundle();
        // The subtitle pair comes first in the parameters and the audio pair second, the reverse
        // of the listener callback's order.
        bundle.putParcelable("currentSubtitle", baseLanguage);
        bundle.putParcelableArrayList("subtitlesList", arrayList);
        bundle.putParcelable("currentAudio", audio);
        bundle.putParcelableArrayList("audioList", audios);
        AudioSubtitleDialog newInstance = new AudioSubtitleDialog();
        newInstance.setArguments(bundle);
        return newInstance;
    }

    /**
     * Copies the stored list into a new ArrayList, casting each element to BaseLanguage; returns
     * null when there are no arguments or nothing under that key, and an empty list when the
     * stored list is empty.
     */
    public final ArrayList<BaseLanguage> getTrackList(String str) {
        Bundle arguments = getArguments();
        Iterable parcelableArrayList;
        if (arguments == null) {
            parcelableArrayList = null;
        } else {
            parcelableArrayList = arguments.getParcelableArrayList(str);
        }
        if (parcelableArrayList == null) {
            return null;
        }
        ArrayList<BaseLanguage> arrayList = new ArrayList<>();
        for (Parcelable parcelable : (Iterable<Parcelable>) parcelableArrayList) {
            arrayList.add((BaseLanguage) parcelable);
        }
        return arrayList;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        SubtitlesView subtitlesView = new SubtitlesView(getContext());
        ArrayList<BaseLanguage> trackList = getTrackList("subtitlesList");
        Bundle arguments = getArguments();
        BaseLanguage baseLanguage = null;
        BaseLanguage baseLanguage2 = arguments == null ? null : (BaseLanguage) arguments.getParcelable("currentSubtitle");
        boolean z = false;
        if (trackList != null) {
            // A section is shown only when it offers a choice: 1 subtitle track hides it and 2 or
            // more show it. A null list leaves the frame's visibility as it was.
            subtitlesView.subtitlesFrame.setVisibility(trackList.size() > 1 ? View.VISIBLE : View.GONE);
            (subtitlesView.subtitleAdapter = new LanguageAdapter(trackList, baseLanguage2)).setHasStableIds(true);
            subtitlesView.subtitlesList.setAdapter(subtitlesView.subtitleAdapter);
        }
        ArrayList<BaseLanguage> trackList2 = getTrackList("audioList");
        Bundle arguments2 = getArguments();
        if (arguments2 != null) {
            // baseLanguage stays null when there are no arguments, so no audio track is marked as
            // current.
            baseLanguage = (BaseLanguage) arguments2.getParcelable("currentAudio");
        }
        if (trackList2 != null) {
            // Same rule as for subtitles, applied through a helper; z is never set to true here,
            // so a single audio track hides the frame.
            ViewFragmentKt.setVisibleOrGone(subtitlesView.audioFrame, trackList2.size() > 1 ? true : z);
            (subtitlesView.audioAdapter = new LanguageAdapter(trackList2, baseLanguage)).setHasStableIds(true);
            subtitlesView.audioList.setAdapter(subtitlesView.audioAdapter);
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext(), R.style.DialogRadioListTheme);
        alertDialogBuilder.setTitle(R.string.AUDIO_AND_SUBTITLES);
        // Cancel uses the shared DISMISS listener; Done keeps this dialog and the view, so the
        // selections are read when the button is pressed, not when the dialog is built.
        return alertDialogBuilder.setView(subtitlesView).setNegativeButton(R.string.BUTTON_CANCEL_CAPITALS, DismissClickListener.DISMISS).setPositiveButton(R.string.BUTTON_DONE_CAPS, new ConfirmClickListener(this, subtitlesView)).create();
    }
}
