package com.ralrevex.orionandroid.ui.recordings;

import android.os.Parcelable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.basedialogfragment.BaseDialogFragment;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.model.cq5.CQ5;

/**
 * Base of the recording dialogs with a title, a message, a close button and the keep-recording
 * (retention) check box. The recording actions come in the arguments under RECORDING_ACTIONS;
 * subclasses fill the content in initViews. A picked action goes to the listener set with
 * setOnItemClickListener, with the check box state.
 */
public abstract class BaseRecordingInteractiveModalDialog<T extends Parcelable> extends BaseDialogFragment
        implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    public static final String RECORDING_ACTIONS = "RECORDING_ACTIONS";

    private RecordingOnActionClickListener<T> itemClickListener;
    private boolean isKeepRecordingChecked = isRetentionDefaultChoice();
    private TextView titleView;
    private TextView messageView;
    private View retentionFrame;
    private CompoundButton retentionCheckBox;
    private View cancelView;

    /** Hands a picked action to the listener with the check box state, whatever the caller passes. */
    protected final RecordingOnActionClickListener<T> onInteractiveDialogClickListener = (action, isKeepRecording) -> {
        if (itemClickListener != null) {
            itemClickListener.onActionClick(action, isKeepRecordingChecked);
        }
    };

    /** Runs once the dialog's views are found. */
    protected abstract void initViews();

    public void setOnItemClickListener(RecordingOnActionClickListener<T> listener) {
        itemClickListener = listener;
    }

    @Override
    protected void onDialogCreated(View decorationView) {
        super.onDialogCreated(decorationView);
        titleView = decorationView.findViewById(R.id.dialog_recording_interactive_title_text_view);
        messageView = decorationView.findViewById(R.id.dialog_recording_interactive_message_text_view);
        retentionFrame = decorationView.findViewById(R.id.dialog_recording_interactive_retention_frame);
        retentionCheckBox = decorationView.findViewById(R.id.dialog_recording_interactive_retention_check_box);
        cancelView = decorationView.findViewById(R.id.dialog_recording_interactive_close_image_view);
        if (retentionCheckBox != null) {
            retentionCheckBox.setOnCheckedChangeListener(this);
        }
        initViews();
    }

    public CharSequence getTitle() {
        return titleView == null ? null : titleView.getText();
    }

    @Override
    public void setTitle(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public CharSequence getMessage() {
        return messageView == null ? null : messageView.getText();
    }

    public void setMessage(CharSequence message) {
        if (messageView != null) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }
    }

    public boolean isIsKeepRecordingChecked() {
        return isKeepRecordingChecked;
    }

    /**
     * Shows the keep-recording check box, set to the configured default, and the retention period
     * in days as the message (guess: the days come from the country config).
     */
    protected void setRetentionDaysState() {
        if (retentionFrame != null) {
            retentionFrame.setVisibility(View.VISIBLE);
        }
        if (retentionCheckBox != null) {
            retentionCheckBox.setChecked(isKeepRecordingChecked);
        }
        setMessage(getString(R.string.RECORDINGS_ADVANCED_OPTIONS_MODAL_RETENTION_MESSAGE_DAYS, HorizonConfig.getInstance().getRecordingRetentionDays()));
    }

    /** Shows the close button, which dismisses the dialog. */
    protected void showCancelView() {
        if (cancelView != null) {
            cancelView.setVisibility(View.VISIBLE);
            cancelView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        isKeepRecordingChecked = isChecked;
    }

    @Override
    public int getStyleId() {
        return R.style.RecordingInteractiveModal;
    }

    private static boolean isRetentionDefaultChoice() {
        CQ5 cq5 = HorizonConfig.getInstance().getCq5();
        return cq5 != null && cq5.getJcrContent() != null && cq5.getJcrContent().getRecordingRetentionDefaultChoice();
    }
}
