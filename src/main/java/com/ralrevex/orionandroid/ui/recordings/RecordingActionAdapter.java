package com.ralrevex.orionandroid.ui.recordings;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.event.channel.ActionsType;
import app.event.channel.RecordingActionsAdapter;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.titlecard.action.controllers.recordings.ldvr.LdvrRecordingActionModel;
import com.ralrevex.orionandroid.ui.titlecard.action.controllers.recordings.ndvr.NdvrRecordingActionModel;

import java.util.List;

/**
 * Lists recording actions as buttons labelled by their action type; a tap hands the action to the
 * listener.
 */
public class RecordingActionAdapter<T extends Parcelable> extends RecyclerView.Adapter<RecordingActionAdapter.ActionViewHolder> {

    private final Context context;
    private final RecordingActionsType actionsType;
    private final List<T> actions;
    private final RecordingOnActionClickListener<T> listener;

    public RecordingActionAdapter(Context context, RecordingActionsType actionsType, List<T> actions, RecordingOnActionClickListener<T> listener) {
        this.context = context;
        this.actionsType = actionsType;
        this.actions = actions;
        this.listener = listener;
    }

    /**
     * The label of an action type; pair book actions use the series retention labels (the same
     * table as the recording actions list of the event screens).
     */
    public static String getRecordOptionText(Context context, int type, RecordingActionsType actionsType) {
        return RecordingActionsAdapter.ActionLabels.getActionLabel(context, type, ActionsType.valueOf(actionsType.name()));
    }

    @Override
    public ActionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActionViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_recording_action, parent, false));
    }

    @Override
    public void onBindViewHolder(ActionViewHolder holder, int position) {
        final T action = actions.get(position);
        int type = -1;
        if (action instanceof NdvrRecordingActionModel) {
            type = ((NdvrRecordingActionModel) action).getType();
        } else if (action instanceof LdvrRecordingActionModel) {
            type = ((LdvrRecordingActionModel) action).getType();
        }
        holder.actionButton.setText(getRecordOptionText(context, type, actionsType));
        holder.actionButton.setOnClickListener(new ActionClickListener<>(listener, action));
    }

    @Override
    public int getItemCount() {
        return actions.size();
    }

    static final class ActionViewHolder extends RecyclerView.ViewHolder {
        final TextView actionButton;

        ActionViewHolder(View itemView) {
            super(itemView);
            actionButton = itemView.findViewById(R.id.recording_action_button);
        }
    }

    /** A tap on one action's button; the dialog's listener adds the keep-recording choice. */
    static final class ActionClickListener<T> implements View.OnClickListener {
        private final RecordingOnActionClickListener<T> listener;
        private final T action;

        ActionClickListener(RecordingOnActionClickListener<T> listener, T action) {
            this.listener = listener;
            this.action = action;
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onActionClick(action, false);
            }
        }
    }
}
