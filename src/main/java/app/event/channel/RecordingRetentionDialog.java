package app.event.channel;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.dvr.status.RecordingResult;
import app.modal.DialogAction;
import app.modal.RecordingAction;
import dvraction.SingleAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The interactive recording dialog that offers the recording actions of a RecordingResult
 * ("RECORDING_ACTIONS") with the keep-recording (retention) checkbox. The chosen action goes back
 * through the ContextAction registered under the dialog type, as an InteractiveDialogAction.
 */
public class RecordingRetentionDialog extends RecordingInteractiveDialog {
    public static final int DIALOG_ID = 1;
    public static final int GRID_SPAN_COUNT = 2;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_recording_interactive_modal;
    }

    @Override
    public void onViewsBound() {
        Context context = getContext();
        Bundle args = getArguments();
        if (context == null || args == null) {
            return;
        }
        RecordingResult result = args.getParcelable("RECORDING_ACTIONS");
        RecordingSetting dialogType = args.getParcelable("EXTRA_RECORDING_DIALOG_TYPE");
        if (result instanceof RecordingResult.MappedResult) {
            HashMap<Integer, SingleAction> actions = ((RecordingResult.MappedResult) result).getResults();
            ArrayList<RecordingAction> list = new ArrayList<RecordingAction>(actions.values());
            if (actions.size() == ActionsType.SINGLE_BOOK_ACTION.getCount() && actions.containsKey(2)) {
                // One booking action: the positive button saves it, the negative one closes.
                setTitleText(getString(R.string.NDVR_MESSAGE_RECORDING_SINGLE_RETENTION_TITLE));
                View positive = decorView.findViewById(R.id.recordingDialogPositiveButton);
                View negative = decorView.findViewById(R.id.recordingDialogNegativeButton);
                View frame = decorView.findViewById(R.id.recordingDialogHorizontalActionsFrame);
                if (positive != null) {
                    positive.setOnClickListener(new SaveOptionsClickListener(this, actions));
                }
                if (negative != null) {
                    negative.setOnClickListener(new DismissClickListener(this));
                }
                if (frame != null) {
                    frame.setVisibility(View.VISIBLE);
                }
            } else {
                ActionsType actionsType;
                RecyclerView.LayoutManager layoutManager;
                if (actions.size() == ActionsType.PAIR_BOOK_ACTIONS.getCount() && actions.containsKey(1) && actions.containsKey(2)) {
                    // Episode or complete series: two columns.
                    setTitleText(getString(R.string.NDVR_MESSAGE_RECORDING_SERIES_RETENTION_TITLE));
                    actionsType = ActionsType.PAIR_BOOK_ACTIONS;
                    layoutManager = new GridLayoutManager(context, GRID_SPAN_COUNT, RecyclerView.VERTICAL, false);
                } else {
                    setTitleText(getString(R.string.NDVR_MESSAGE_RECORDING_RETENTION_LIKE_TO_DO));
                    actionsType = ActionsType.MULTIPLE_ACTIONS;
                    layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
                }
                RecyclerView recyclerView = decorView.findViewById(R.id.recordingActionsRecyclerView);
                if (recyclerView != null) {
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(new RecordingActionsAdapter(context, actionsType, list, new Function1<RecordingAction, Unit>() {
                        @Override
                        public Unit invoke(RecordingAction action) {
                            onActionSelected(action);
                            return Unit.INSTANCE;
                        }
                    }));
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        }
        // The retention type shows the keep-recording checkbox.
        if (dialogType == RecordingSetting.NDVR_RETENTION_PERIOD) {
            if (retentionFrame != null) {
                retentionFrame.setVisibility(View.VISIBLE);
            }
            if (checkbox != null) {
                checkbox.setChecked(retentionChecked);
            }
        }
    }

    /**
     * The save button of the one-action layout: sends the map's first action.
     */
    public static void onSaveClicked(RecordingRetentionDialog dialog, HashMap<Integer, ? extends RecordingAction> options) {
        if (!options.isEmpty()) {
            dialog.onActionSelected(options.values().iterator().next());
        }
    }

    /**
     * Hands the action and the checkbox state to the listener registered for this dialog, then
     * closes.
     */
    public final void onActionSelected(RecordingAction action) {
        ContextAction<DialogAction> listener = getActionsState();
        if (listener != null) {
            listener.perform(requireActivity(), new DialogAction.InteractiveDialogAction(action, retentionChecked));
        }
        dismiss();
    }
}
