/*
 * Shows the audio and subtitle choices in a dialog and reports them to a listener when Done is
 * pressed. newInstance stores the current selections and both language lists in the fragment
 * arguments. onCreateDialog reads them back into a SubtitlesView inside an AlertDialog, and
 * updateSubtitlesAudio rewrites the stored selections. The two listeners live in plain fields set
 * by setters, and the visibility callback is told when the fragment attaches and detaches.
 */
package com.ralrevex.horizon.ui.player.languageoptions;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ralrevex.horizon.ui.R;
import com.ralrevex.orionandroid.viewmodel.player.IPlayerLanguage;

import java.util.ArrayList;

public final class SubtitlesDialog extends DialogFragment {
    /**
     * Kept in a field rather than the arguments bundle, so a fragment recreated by the system
     * starts with it null until setVisibilityCallback is called again.
     */
    private IVisibilityCallback visibilityCallback;
    /**
     * Receives the choice only from the Done button; Cancel dismisses without calling it.
     */
    private ISubtitleAudioOptions subtitleAudioOptions;

    public interface ISubtitleAudioOptions {
        void onSubtitleAudioChooseResult(IPlayerLanguage audioLanguage, IPlayerLanguage subtitleLanguage);
    }

    public interface IVisibilityCallback {
        void showView();
        void hideView();
    }

    /**
     * Values go in under fixed keys that onCreateDialog, loadLanguages and updateSubtitlesAudio
     * read back. Every Parcelable passed here must also implement IPlayerLanguage, since it is
     * later cast to that type.
     */
    public static SubtitlesDialog newInstance(Parcelable currentSubtitle,
                                              ArrayList<IPlayerLanguage> subtitlesLanguages,
                                              Parcelable currentAudio,
                                              ArrayList<IPlayerLanguage> audioLanguages) {
        Bundle args = new Bundle();
        args.putParcelable("currentSubtitle", currentSubtitle);
        args.putParcelableArrayList("subtitlesList", subtitlesLanguages);

        args.putParcelable("currentAudio", currentAudio);
        args.putParcelableArrayList("audioList", audioLanguages);

        SubtitlesDialog dialog = new SubtitlesDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final SubtitlesView view = new SubtitlesView(getContext());

        // Missing arguments give a null selection. A null list makes SubtitlesView leave that
        // section untouched, with no adapter.
        view.setSubtitlesList(loadLanguages("subtitlesList"), getArguments() == null ? null  : (IPlayerLanguage) getArguments().getParcelable("currentSubtitle"));
        view.setAudioList(loadLanguages("audioList"),         getArguments() != null ? (IPlayerLanguage) getArguments().getParcelable("currentAudio") : null);

        return new AlertDialog.Builder(getContext(), R.style.DialogRadioListTheme)
                .setTitle(R.string.AUDIO_AND_SUBTITLES)
                .setView(view)
                .setNegativeButton(R.string.BUTTON_CANCEL_CAPITALS, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.BUTTON_DONE_CAPS, (dialog, which) -> {
                    if(subtitleAudioOptions != null){
                        // Audio is passed first, then subtitle, and either may be null when its
                        // list was absent from the arguments.
                        subtitleAudioOptions.onSubtitleAudioChooseResult(view.getSelectedAudio(), view.getSelectedSubtitle());
                    }
                }).create();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fires only if the callback was set before the fragment attaches; a callback set later
        // misses this showView.
        if (visibilityCallback != null) {
            visibilityCallback.showView();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (visibilityCallback != null) {
            visibilityCallback.hideView();
        }
    }

    @Nullable
    private ArrayList<IPlayerLanguage> loadLanguages(String id) {
        // A missing bundle or key yields null instead of an empty list, so SubtitlesView can tell
        // "no list" from "empty list".
        Iterable<? extends Parcelable> parcelableArrayList = getArguments() == null ? null :  getArguments().getParcelableArrayList(id);
        if (parcelableArrayList == null) {
            return null;
        }
        final ArrayList<IPlayerLanguage> playerLanguages = new ArrayList<>();
        for (Parcelable parcelable : parcelableArrayList) {
            playerLanguages.add((IPlayerLanguage) parcelable);
        }
        return playerLanguages;
    }

    public void updateSubtitlesAudio(final Parcelable subtitle,
                                     final Parcelable audio) {
        // Only the stored selections change, so the new values show the next time onCreateDialog
        // builds the view, not in a dialog already on screen.
        final Bundle args = getArguments();
        args.putParcelable("currentSubtitle", subtitle);
        args.putParcelable("currentAudio", audio);
    }

    public void setVisibilityCallback(IVisibilityCallback visibilityCallback) {
        this.visibilityCallback = visibilityCallback;
    }

    public void setSubtitleAudioOptions(ISubtitleAudioOptions subtitleAudioOptions) {
        this.subtitleAudioOptions = subtitleAudioOptions;
    }

    public boolean isDialogVisible() {
        // Delegates to Fragment.isVisible, which is true only while the fragment is added and its
        // view is shown.
        return isVisible();
    }
}
