/*
 * Lists conflicting recordings as radio-button rows under one header row and tracks a single
 * selection by the chosen recording's first event id. Adapter position 0 is the header, and
 * position p maps to recordings index p - 1. Each row's click listener calls selectRecording,
 * which stores the new id, notifies the listener and rebinds the previously selected row.
 * onBindViewHolder checks a row when its first event id equals selectedEventId.
 */
package app.recording.boxunavailable;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import app.fragment.AppUtilsKt;
import app.session5.SessionState;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrTunerConflictRecordingItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class RecordingConflictAdapter
extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts null, so no row is checked until a click. It is compared with getEventIds().get(0),
     * so each recording needs at least one event id.
     */
    public String selectedEventId;
    public final OnRecordingSelectedListener listener;
    public final boolean allowAdult;
    public final String headerTemplate;
    /**
     * Used only for the header text, and may be null.
     */
    public final LdvrTunerConflictRecordingItem initialItem;
    public final List<LdvrTunerConflictRecordingItem> recordings;
    public final String fallbackMessage;
    public final String adultSubstituteText;

    public RecordingConflictAdapter(List<LdvrTunerConflictRecordingItem> recordingList, LdvrTunerConflictRecordingItem item, OnRecordingSelectedListener onRecordingSelectedListener, String headerTemplate, String fallbackMessage, String adultSubstituteText) {
        rf0.Intrinsics.C(recordingList, "recordingList");
        rf0.Intrinsics.C(onRecordingSelectedListener, "onRecordingSelectedListener");
        rf0.Intrinsics.C(headerTemplate, "headerTemplate");
        rf0.Intrinsics.C(fallbackMessage, "fallbackMessage");
        rf0.Intrinsics.C(adultSubstituteText, "adultSubstituteText");
        this.initialItem = item;
        this.listener = onRecordingSelectedListener;
        this.headerTemplate = headerTemplate;
        this.fallbackMessage = fallbackMessage;
        this.adultSubstituteText = adultSubstituteText;
        // ArrayList copies the given list, so later changes to the caller's list do not reach the
        // adapter.
        this.recordings = new ArrayList<LdvrTunerConflictRecordingItem>(recordingList);
        // Read once at construction, so a settings change made while the adapter lives is not
        // reflected.
        this.allowAdult = SessionState.getInstance().getUserSettings().showAdultContent;
    }

    // one header row followed by the recordings
    @Override
    public int getItemCount() {
        return this.recordings.size() + 1;
    }

    @Override
    public int getItemViewType(int n) {
        // Type 1 is the header at position 0 and type 2 is every other row. onCreateViewHolder
        // switches on these same numbers.
        int n2 = 2;
        if (n == 0) {
            n2 = 1;
        }
        return n2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int n) {
        rf0.Intrinsics.C(viewHolder, "viewHolder");
        if (viewHolder instanceof RecordingViewHolder) {
            // n - 1 skips the header; for example, position 3 binds recordings index 2.
            LdvrTunerConflictRecordingItem recording = this.recordings.get(n - 1);
            RecordingViewHolder recordingViewHolder = (RecordingViewHolder)viewHolder;
            RadioButton radioButton = recordingViewHolder.radioButton;
            String title;
            // An adult recording shows the substitute text when the user's settings do not allow
            // adult content. Otherwise the row shows the title, or the fallback text when the
            // title is null.
            if (recording.isAdult() && !this.allowAdult) {
                title = this.adultSubstituteText;
            } else {
                title = recording.getTitle();
                if (title == null) {
                    title = this.fallbackMessage;
                }
            }
            radioButton.setText(title);
            // The checked state is set on every bind, so a recycled row does not keep the check
            // from another recording.
            recordingViewHolder.radioButton.setChecked(rf0.Intrinsics.areEqual(recording.getEventIds().get(0), this.selectedEventId));
        } else if (viewHolder instanceof HeaderViewHolder) {
            TextView headerText = ((HeaderViewHolder)viewHolder).headerText;
            String template = this.headerTemplate;
            Object[] args = new Object[2];
            // The first format argument is the recording count minus one, as a string; for
            // example, 4 recordings give "3".
            args[0] = String.valueOf(this.recordings.size() - 1);
            LdvrTunerConflictRecordingItem item = this.initialItem;
            String itemTitle;
            if (item == null) {
                itemTitle = null;
            } else {
                itemTitle = item.getTitle();
            }
            // Falls back to fallbackMessage when there is no initial item or it has no title.
            args[1] = itemTitle == null ? this.fallbackMessage : itemTitle;
            // A template that asks for more than two arguments makes String.format throw, while
            // unused arguments are ignored.
            String header = String.format(template, Arrays.copyOf(args, 2));
            rf0.Intrinsics.checkNotNullExpressionValue(header, "java.lang.String.format(this, *args)");
            headerText.setText(header);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        rf0.Intrinsics.C(viewGroup, "parent");
        // Any view type other than 1 gets a recording row.
        if (n == 1) {
            return new HeaderViewHolder(AppUtilsKt.inflateView(viewGroup, R.layout.item_ldvr_resolution_recycler_header, false, 2));
        }
        return new RecordingViewHolder(AppUtilsKt.inflateView(viewGroup, R.layout.item_radio_button_select, false, 2));
    }

    /**
     * Holds the header's text view, looked up once from the inflated layout.
     */
    public static final class HeaderViewHolder
    extends RecyclerView.ViewHolder {
        public final TextView headerText;

        public HeaderViewHolder(View view) {
            super(view);
            rf0.Intrinsics.C(view, "itemView");
            TextView textView = (TextView)view.findViewById(R.id.recyclerHeader);
            rf0.Intrinsics.checkNotNullExpressionValue(textView, "itemView.recyclerHeader");
            this.headerText = textView;
        }
    }

    /**
     * Non-static so it can hand the owning adapter to its click listener.
     */
    public final class RecordingViewHolder
    extends RecyclerView.ViewHolder {
        public final View.OnClickListener clickListener;
        public final RadioButton radioButton;

        public RecordingViewHolder(View view) {
            super(view);
            rf0.Intrinsics.C(RecordingConflictAdapter.this, "this$0");
            rf0.Intrinsics.C(view, "itemView");
            AppCompatRadioButton button = (AppCompatRadioButton)view.findViewById(R.id.radio_button_item);
            rf0.Intrinsics.checkNotNullExpressionValue(button, "itemView.radio_button_item");
            this.radioButton = button;
            // The listener keeps this adapter and holder, so a click reads the row's adapter
            // position at click time rather than a position captured at bind time.
            this.clickListener = new RecordingRadioClickListener(RecordingConflictAdapter.this, this);
            this.radioButton.setOnClickListener(this.clickListener);
        }

        /**
         * Handles a click on a row's radio button. The whole body sits in a try that catches any
         * Exception. An out-of-range position or an empty event-id list therefore ends the click
         * with no change and no error.
         */
        public static final void selectRecording(RecordingConflictAdapter recordingConflictAdapter, RecordingViewHolder recordingViewHolder) {
            rf0.Intrinsics.C(recordingConflictAdapter, "this$0");
            rf0.Intrinsics.C(recordingViewHolder, "this$1");
            try {
                int position = recordingViewHolder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    // the row has no adapter position yet, so rebind the rows to show the current selection
                    recordingConflictAdapter.notifyDataSetChanged();
                    return;
                }
                // position - 1 turns the adapter position into a list index.
                LdvrTunerConflictRecordingItem ldvrTunerConflictRecordingItem = recordingConflictAdapter.recordings.get(position - 1);
                String eventId = ldvrTunerConflictRecordingItem.getEventIds().get(0);
                // clicks on the already selected recording are ignored
                String newEventId = rf0.Intrinsics.areEqual(eventId, recordingConflictAdapter.selectedEventId) ? null : eventId;
                if (newEventId != null) {
                    // adapter position of the previously selected recording, shifted by the header row
                    int previousPosition = -1;
                    int lastIndex = recordingConflictAdapter.recordings.size() - 1;
                    // Linear search for the row that holds the current selection. While
                    // selectedEventId is null, only a recording whose first id is also null would
                    // match.
                    for (int index = 0; index <= lastIndex; index++) {
                        if (rf0.Intrinsics.areEqual(recordingConflictAdapter.recordings.get(index).getEventIds().get(0), recordingConflictAdapter.selectedEventId)) {
                            // Adding 1 turns the list index back into an adapter position; for
                            // example, index 2 is position 3.
                            previousPosition = index + 1;
                            break;
                        }
                    }
                    recordingConflictAdapter.selectedEventId = ldvrTunerConflictRecordingItem.getEventIds().get(0);
                    recordingConflictAdapter.listener.onRecordingSelected(ldvrTunerConflictRecordingItem);
                    // Only the previous row is passed to notifyItemChanged. The clicked radio button has already
                    // changed its own checked state.
                    if (previousPosition != -1) {
                        // Rebinding the previous row unchecks it, because its first event id no
                        // longer equals selectedEventId.
                        recordingConflictAdapter.notifyItemChanged(previousPosition);
                    }
                }
            }
            catch (Exception exception) {
            }
        }

    }

    /**
     * Receives the recording whose row was newly selected. It is not called when the already
     * selected row is clicked again.
     */
    public static interface OnRecordingSelectedListener {
        public void onRecordingSelected(LdvrTunerConflictRecordingItem recording);
    }

}
