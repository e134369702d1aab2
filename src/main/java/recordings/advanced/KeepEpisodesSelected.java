/*
 * Handles a new keep-episodes pick from the fragment's dropdown. With no existing recording, no
 * current value, or a pick of zero or not below a nonzero current value, it writes the count
 * straight into the fragment's snapshot. Otherwise it puts the picker back to the old value and
 * opens a confirmation dialog whose delete button runs KeepEpisodesUpdate and whose cancel button
 * does nothing; in every case the record button state is refreshed afterwards.
 */
package recordings.advanced;

import android.os.Bundle;
import ui.dialog.DialogController;
import app.event.channel.DropdownPresenter;
import app.recording.sort.KeepEpisodesDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.dialog4.DialogContent;
import app.dialog4.DialogPayload;

public final class KeepEpisodesSelected extends Lambda implements Function1
{
    public final AdvancedOptionsFragment fragment;

    public KeepEpisodesSelected(final AdvancedOptionsFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(final Object value) {
        final int intValue = ((Number) value).intValue();
        final AdvancedEditStateSnapshot snapshot = this.fragment.currentSnapshot;
        final Integer episodesToKeepValue = ((snapshot == null) ? null : snapshot.episodesToKeepValue);
        final LinearDetailsData detailsData = this.fragment.detailsData;
        // detailsData must be set before any pick arrives; otherwise an uninitialised-property
        // exception is thrown.
        if(detailsData == null){
            Intrinsics.throwUninitializedPropertyAccessException("linearDetailsData");
            throw null;
        }
        else {
            final boolean noExistingRecording = detailsData.existingRecordingId == null || detailsData.existingRecordingId.length() == 0;

            // Direct update: with no existing recording id, or no current keep value, the pick is
            // stored without confirmation; a null snapshot stays null.
            if ((noExistingRecording) || episodesToKeepValue == null) {
                this.fragment.currentSnapshot = ((snapshot == null) ? null : AdvancedEditStateSnapshot.copyWithDefaults(snapshot, null, null, null, null, null, null, Integer.valueOf(intValue), 63));
            } else if (intValue != 0 && intValue < episodesToKeepValue || episodesToKeepValue == 0) {
                final DropdownPresenter keepEpisodesPicker = this.fragment.keepEpisodesPicker;
                if (keepEpisodesPicker != null) {
                    // Show the current value again until the change is confirmed
                    keepEpisodesPicker.selectedDelegate.setValue(keepEpisodesPicker, DropdownPresenter.properties[0], episodesToKeepValue);
                }
                // Captures the picked count so the fragment's snapshot only changes if delete is
                // pressed.
                final KeepEpisodesUpdate keepEpisodesUpdate = new KeepEpisodesUpdate(this.fragment, intValue);
                final DialogContent dialogContent = new DialogContent(null, this.fragment.getString(com.ralrevex.orionandroid.R.string.RECORDINGS_ADVANCED_OPTIONS_MODAL_SETTING_KEEP_AT_MOST_DELETE_EXPLANATION), this.fragment.getString(com.ralrevex.orionandroid.R.string.RECORDINGS_ADVANCED_OPTIONS_MODAL_SETTING_KEEP_AT_MOST_DELETE_BUTTON_DELETE), this.fragment.getString(com.ralrevex.orionandroid.R.string.RECORDINGS_ADVANCED_OPTIONS_MODAL_SETTING_KEEP_AT_MOST_DELETE_BUTTON_CANCEL), null, "KEEP_EPISODES_KONFIRMATION_DIALOG", 17);
                final DialogPayload dialogPayload = new DialogPayload(dialogContent, this.fragment.getString(com.ralrevex.orionandroid.R.string.RECORDINGS_ADVANCED_OPTIONS_MODAL_SETTING_KEEP_AT_MOST_KEEP_AMOUNT, String.valueOf(intValue)), null, 4);
                final DismissAction dismissAction = DismissAction.INSTANCE;
                Intrinsics.checkNotNullParameter(dialogPayload, "params");
                final KeepEpisodesDialog keepEpisodesDialog = new KeepEpisodesDialog();
                final Bundle bundle = new Bundle();
                bundle.putParcelable("EXTRA_VALUE_FULL_SCREEN_MODAL_DIALOG", dialogPayload);
                bundle.putInt("EXTRA_NAVIGATION_FULL_SCREEN_MODAL_DIALOG", 2);
                keepEpisodesDialog.setArguments(bundle);
                // Delete confirms through KeepEpisodesUpdate; cancel uses the no-op DismissAction,
                // leaving the old value in place.
                keepEpisodesDialog.closeVisibilityListener = new DeleteClickAdapter(keepEpisodesUpdate);
                keepEpisodesDialog.backArrowVisibilityListener = new CancelClickAdapter(dismissAction);
                ((DialogController) this.fragment.dialogManagerLazy.getValue()).showIfNotShown("KEEP_EPISODES_KONFIRMATION_DIALOG", this.fragment.getChildFragmentManager(), keepEpisodesDialog);
            } else {
                // Raising the limit, or picking 0 while the current value is nonzero, is stored
                // directly.
                this.fragment.currentSnapshot = ((snapshot == null) ? null : AdvancedEditStateSnapshot.copyWithDefaults(snapshot, null, null, null, null, null, null, Integer.valueOf(intValue), 63));
            }
        }
        // Also runs while the dialog is open, when the snapshot has not changed yet.
        this.fragment.updateRecordButtonState();
        return Unit.INSTANCE;
    }
}
