/*
 * Shows a tuner-conflict dialog for recordings. setupState pulls the cause recording and the
 * conflicting items from the fragment arguments. createAdapter hands them, with labels from
 * labelCache, to a RecordingConflictAdapter, which reports picks back through onRecordingSelected.
 * The right-hand button set up in bindViews reports the picked recording, or the cause when
 * nothing is picked, to a TunerConflictListener taken from the host context in onAttach. Without
 * that press, onDetach reports the cause recording with different flags, so the listener hears
 * from one of the two paths.
 */
package app.recording.boxunavailable;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrTunerConflictRecordingItem;
import com.ralrevex.orionandroid.uicomponents.styleguide.PrimaryButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.recordings3.LdvrTunerConflictChecker;
import recording2.TunerConflictListener;

public final class RecordingConflictDialog extends ResolveConflictDialog implements RecordingConflictAdapter.OnRecordingSelectedListener {
    public static final int INITIAL_INDEX;
    public LdvrTunerConflictRecordingItem causeRecording;
    /**
     * Null until the adapter reports a pick; while it is null the confirm button falls back to
     * causeRecording.
     */
    public LdvrTunerConflictRecordingItem selectedToCancelRecording;
    public List<LdvrTunerConflictRecordingItem> conflictingItems;
    /**
     * Set in bindViews; onRecordingSelected dereferences it, so selections must arrive after
     * bindViews.
     */
    public Button cancelRecordingButton;
    public TunerConflictListener onItemToCancelSelectedListener;
    /**
     * Set by the confirm button so that onDetach skips its own report.
     */
    public boolean isCancelEventSent;
    public final LdvrTunerConflictChecker recordingChecker = new LdvrTunerConflictChecker();

    static {
        INITIAL_INDEX = 0;
    }

    @Override
    public RecyclerView.Adapter<?> createAdapter() {
        // Reads fields that setupState fills, so setupState has to run first; a missing label
        // becomes an empty string.
        List<LdvrTunerConflictRecordingItem> items = conflictingItems;
        LdvrTunerConflictRecordingItem cause = causeRecording;
        String body = labelCache.get(R.string.CONFLICT_MANAGEMENT_MODAL_BODY);
        String listTitle = labelCache.get(R.string.CONFLICT_MANAGEMENT_MODAL_LIST_TITLE_FALLBACK);
        String adultProgram = labelCache.get(R.string.ADULT_PROGRAM);
        return new RecordingConflictAdapter(
                items, cause,
                this,
                body == null ? "" : body,
                listTitle == null ? "" : listTitle,
                adultProgram == null ? "" : adultProgram);
    }

    @Override
    public List<Integer> getHeaderStringIds() {
        // Each id listed here is one this class looks up in labelCache.
        return Arrays.asList(
                R.string.CONFLICT_MANAGEMENT_MODAL_HEADER,
                R.string.CONFLICT_MANAGEMENT_CANCEL_RECORDINGS_BUTTON,
                R.string.CONFLICT_MANAGEMENT_CANCEL_RECORDING_BUTTON,
                R.string.CONFLICT_MANAGEMENT_MODAL_BODY,
                R.string.CONFLICT_MANAGEMENT_MODAL_LIST_TITLE_FALLBACK,
                R.string.ADULT_PROGRAM,
                R.string.CONFLICT_MANAGEMENT_CANCEL_RECORDING_BUTTON);
    }

    @Override
    public void onRecordingSelected(LdvrTunerConflictRecordingItem recording) {
        selectedToCancelRecording = recording;
        cancelRecordingButton.setEnabled(true);
        String text;
        // A conflicting pick gets the CANCEL_RECORDING_BUTTON label; any other pick gets
        // CANCEL_RECORDINGS_BUTTON.
        if (recordingChecker.hasConflict(recording)) {
            text = labelCache.get(R.string.CONFLICT_MANAGEMENT_CANCEL_RECORDING_BUTTON);
        } else {
            text = labelCache.get(R.string.CONFLICT_MANAGEMENT_CANCEL_RECORDINGS_BUTTON);
        }
        cancelRecordingButton.setText(text == null ? "" : text);
    }

    @Override
    public void setupState() {
        Bundle arguments = getArguments();
        ArrayList<LdvrTunerConflictRecordingItem> items = null;
        // Without arguments causeRecording stays null, and a missing item list becomes an empty
        // list, so the adapter never receives null items.
        causeRecording = arguments == null ? null : arguments.getParcelable("CAUSE_KEY");
        Bundle itemArguments = getArguments();
        if (itemArguments != null) {
            items = itemArguments.getParcelableArrayList("ITEMS_KEY");
        }
        conflictingItems = items == null ? new ArrayList<>() : items;
    }

    @Override
    public void bindViews(View decorView, Bundle savedInstanceState) {
        PrimaryButton button = decorView.findViewById(R.id.modalDialogRightResponseButton);
        // The right-hand button is forced visible and reused as the cancel button, starting with
        // the CANCEL_RECORDING_BUTTON label.
        if (button.getVisibility() != View.VISIBLE) {
            button.setVisibility(View.VISIBLE);
        }

        String buttonText = labelCache.get(R.string.CONFLICT_MANAGEMENT_CANCEL_RECORDING_BUTTON);
        button.setText(buttonText == null ? "" : buttonText);

        button.setOnClickListener(view -> {
            TunerConflictListener listener = onItemToCancelSelectedListener;
            if (listener != null) {
                // The picked recording wins over causeRecording; the flags sent here differ from
                // those onDetach sends.
                listener.onConflictResolved(
                        selectedToCancelRecording != null ? selectedToCancelRecording : causeRecording,
                        false,
                        true,
                        false);
            }

            // Set before dismiss so that onDetach, when it runs, sends no second report.
            isCancelEventSent = true;
            dismiss();
        });
        cancelRecordingButton = button;

        // Closing through this icon leaves isCancelEventSent false, so onDetach reports
        // causeRecording.
        decorView.<ImageView>findViewById(R.id.dismissButton).setOnClickListener(view -> dismiss());

        String title = labelCache.get(R.string.CONFLICT_MANAGEMENT_MODAL_HEADER);
        decorView.<TextView>findViewById(R.id.modalDialogTitleTextView).setText(title != null ? title : "");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement TunerConflictListener leaves the listener null, and both
        // reports are skipped.
        if (context instanceof TunerConflictListener) {
            onItemToCancelSelectedListener = (TunerConflictListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (!isCancelEventSent) {
            TunerConflictListener listener = onItemToCancelSelectedListener;
            if (listener != null) {
                listener.onConflictResolved(causeRecording, true, true, true);
            }
        }

        // Cleared so the detached dialog keeps no reference to the host context.
        onItemToCancelSelectedListener = null;
    }

    @Override
    public String getAnalyticsName() {
        return "RECORDING_RECORDINGS_CONFLICT_DIALOG";
    }
}
