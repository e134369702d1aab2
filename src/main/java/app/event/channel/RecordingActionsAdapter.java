/*
 * Recycler adapter that shows one PrimaryButton per recording action and routes clicks to a
 * function supplied by the caller. Each bound row gets its label from ActionLabels, chosen by the
 * action's id and the adapter's ActionsType. Each row also gets a fresh ActionClickListener that
 * forwards the action to actionClickListener. ActionLabels uses WhenMappings to choose between two
 * label tables: one for PAIR_BOOK_ACTIONS and one for the other two types.
 */
package app.event.channel;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import dvraction.SingleAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.kotlin.internal.Intrinsics;
import app.modal.RecordingAction;
import app.recycler.BaseRecyclerAdapter;
import app.recycler.ItemViewHolder;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.styleguide.PrimaryButton;

import java.util.ArrayList;

public final class RecordingActionsAdapter extends BaseRecyclerAdapter {
    /**
     * Receives the clicked action; ActionClickListener reads it through this field.
     */
    public final Function1<RecordingAction, Unit> actionClickListener;
    /**
     * Decides which label table ActionLabels uses for every row.
     */
    public final ActionsType actionsType;
    public final Context context;

    public RecordingActionsAdapter(Context context, ActionsType actionsType, ArrayList<RecordingAction> list, Function1<? super RecordingAction, Unit> actionClickListener) {
        super(list);
        Intrinsics.C(context, "context");
        Intrinsics.C(actionsType, "actionsType");
        Intrinsics.C(actionClickListener, "actionClickListener");
        this.context = context;
        this.actionsType = actionsType;
        // The cast narrows the wildcard function type so the function can be stored and invoked
        // with a RecordingAction.
        this.actionClickListener = (Function1<RecordingAction, Unit>) actionClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.C(holder, "holder");
        ActionViewHolder actionViewHolder = (ActionViewHolder) holder;
        RecordingAction action = (RecordingAction) this.items.get(position);
        // An action that is neither type keeps this empty label.
        String str = "";
        // Both action classes supply an int id, from getType and from actionId respectively, and
        // both are looked up the same way.
        if (action instanceof app.dvr.action.RecordingAction) {
            str = ActionLabels.getActionLabel(this.context, ((app.dvr.action.RecordingAction) action).getType(), this.actionsType);
        } else if (action instanceof SingleAction) {
            str = ActionLabels.getActionLabel(this.context, ((SingleAction) action).actionId, this.actionsType);
        }
        actionViewHolder.actionButton.setText(str);
        // A new listener is set on each bind, so a recycled button fires for the action now in its
        // row.
        actionViewHolder.actionButton.setOnClickListener(new ActionClickListener(this, action));
    }

    @Override
    public ItemViewHolder createItemViewHolder(View itemView, int itemViewType) {
        Intrinsics.C(itemView, "itemView");
        return new ActionViewHolder(itemView);
    }

    @Override
    public int getLayoutRes(int viewType) {
        // Every view type uses the same row layout.
        return R.layout.adapter_recording_action;
    }

    /**
     * Holds the row's button; the view with this id must be a PrimaryButton, or the cast fails.
     */
    public final class ActionViewHolder extends ItemViewHolder implements View.OnClickListener {
        public final PrimaryButton actionButton;

        public ActionViewHolder(View itemView) {
            super(itemView);
            Intrinsics.C(RecordingActionsAdapter.this, "this$0");
            Intrinsics.C(itemView, "itemView");
            View findViewById = itemView.findViewById(R.id.recording_action_button);
            Intrinsics.B(findViewById, "itemView.findViewById(R.id.recording_action_button)");
            this.actionButton = (PrimaryButton) findViewById;
        }
    }

    public static final class ActionLabels {
        /**
         * Maps an action id to a localized label, and returns an empty string for ids the chosen
         * table lacks. For example, id 1 gives RECORD_OPTION_COMPLETE_SERIES under
         * SINGLE_BOOK_ACTIONS but the series-retention complete-series text under
         * PAIR_BOOK_ACTIONS.
         */
        public static final String getActionLabel(Context context, int actionId, ActionsType actionType) {
            Intrinsics.C(context, "context");
            Intrinsics.C(actionType, "actionsType");
            // Pair book actions use the series retention labels.
            if (WhenMappings.$EnumSwitchMapping$0[actionType.ordinal()] != 1) {
                switch (actionId) {
                    case 0:
                        String string = context.getString(R.string.RECORD_OPTION_RESUME);
                        Intrinsics.B(string, "context.getString(R.string.RECORD_OPTION_RESUME)");
                        return string;
                    case 1:
                        String string2 = context.getString(R.string.RECORD_OPTION_COMPLETE_SERIES);
                        Intrinsics.B(string2, "context.getString(R.string.RECORD_OPTION_COMPLETE_SERIES)");
                        return string2;
                    case 2:
                        String string3 = context.getString(R.string.RECORD_OPTION_RECORD_EPISODE);
                        Intrinsics.B(string3, "context.getString(R.string.RECORD_OPTION_RECORD_EPISODE)");
                        return string3;
                    case 3:
                        String string4 = context.getString(R.string.ACTION_MENU_RECORD);
                        Intrinsics.B(string4, "context.getString(R.string.ACTION_MENU_RECORD)");
                        return string4;
                    case 4:
                        String string5 = context.getString(R.string.RECORD_OPTION_DELETE_RECORDING);
                        Intrinsics.B(string5, "context.getString(R.string.RECORD_OPTION_DELETE_RECORDING)");
                        return string5;
                    case 5:
                        String string6 = context.getString(R.string.RECORD_OPTION_CANCEL_RECORDING);
                        Intrinsics.B(string6, "context.getString(R.string.RECORD_OPTION_CANCEL_RECORDING)");
                        return string6;
                    case 6:
                        String string7 = context.getString(R.string.RECORD_OPTION_STOP_RECORDING);
                        Intrinsics.B(string7, "context.getString(R.string.RECORD_OPTION_STOP_RECORDING)");
                        return string7;
                    case 7:
                        String string8 = context.getString(R.string.RECORD_OPTION_CANCEL_SERIES_RECORDING);
                        Intrinsics.B(string8, "context.getString(R.string.RECORD_OPTION_CANCEL_SERIES_RECORDING)");
                        return string8;
                    case 8:
                        String string9 = context.getString(R.string.RECORD_OPTION_STOP_AND_DELETE_RECORDING);
                        Intrinsics.B(string9, "context.getString(R.string.RECORD_OPTION_STOP_AND_DELETE_RECORDING)");
                        return string9;
                    case 9:
                        String string10 = context.getString(R.string.RECORD_OPTION_DELETE_SERIES_RECORDING);
                        Intrinsics.B(string10, "context.getString(R.string.RECORD_OPTION_DELETE_SERIES_RECORDING)");
                        return string10;
                    case 10:
                        String string11 = context.getString(R.string.RECORD_OPTION_DELETE_ALL_AND_CANCEL_FUTURE_RECORDINGS);
                        Intrinsics.B(string11, "context.getString(R.string.RECORD_OPTION_DELETE_ALL_AND_CANCEL_FUTURE_RECORDINGS)");
                        return string11;
                    case 11:
                        String string12 = context.getString(R.string.RECORDINGS_ADVANCED_OPTIONS_MENU_MORE_OPTIONS);
                        Intrinsics.B(string12, "context.getString(R.string.RECORDINGS_ADVANCED_OPTIONS_MENU_MORE_OPTIONS)");
                        return string12;
                }
            } else {
                // Only ids 1 to 3 have labels here, and id 3 shares ACTION_MENU_RECORD with the
                // other table.
                switch (actionId) {
                    case 1:
                        String string13 = context.getString(R.string.NDVR_MESSAGE_RECORDING_SERIES_RETENTION_COMPLETE_SERIES);
                        Intrinsics.B(string13, "context.getString(R.string.NDVR_MESSAGE_RECORDING_SERIES_RETENTION_COMPLETE_SERIES)");
                        return string13;
                    case 2:
                        String string14 = context.getString(R.string.NDVR_MESSAGE_RECORDING_SERIES_RETENTION_THIS_EPISODE);
                        Intrinsics.B(string14, "context.getString(R.string.NDVR_MESSAGE_RECORDING_SERIES_RETENTION_THIS_EPISODE)");
                        return string14;
                    case 3:
                        String string15 = context.getString(R.string.ACTION_MENU_RECORD);
                        Intrinsics.B(string15, "context.getString(R.string.ACTION_MENU_RECORD)");
                        return string15;
                }
            }
            // Reached for any unmatched id, for example 12 in either table, or 0 with
            // PAIR_BOOK_ACTIONS.
            return "";
        }

        /**
         * Lookup indexed by ActionsType ordinal and sized for the three constants; entries left at
         * 0 send a type to the first table.
         */
        public static final class WhenMappings {
            public static final int[] $EnumSwitchMapping$0;

            static {
                ActionsType.values();
                int[] mapping = new int[3];
                mapping[ActionsType.PAIR_BOOK_ACTIONS.ordinal()] = 1;
                $EnumSwitchMapping$0 = mapping;
            }
        }
    }
}
