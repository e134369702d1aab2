/*
 * Default-mode row of the offline panel that binds the space text, a pause/resume button and a
 * button used for sizing. Pause/resume clicks are forwarded to a listener set later. It holds full
 * and short pause/resume texts, plus the label pair that OfflinePanel picks from them by measured
 * width. measureTextWidth is the measuring helper OfflinePanel relies on.
 */
package com.ralrevex.horizon.ui.savedActionPanel.offlinePanel;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.fragment.ViewFragmentKt;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.R;

public class OfflinePanelDefaultMode extends ShowAvailableSpacePanel {

    /**
     * The labels actually shown: OfflinePanel's attribute reader sets them to the full or short
     * texts, and setPauseResumeLabel reads them.
     */
    public CharSequence resumeAllLabel;
    public CharSequence pauseAllLabel;

    public CharSequence resumeAllFullText;
    public CharSequence pauseAllFullText;

    public CharSequence resumeAllShortText;
    public CharSequence pauseAllShortText;

    public Button pauseResumeButton;
    public Button sizingButton;

    public View.OnClickListener pauseResumeClickListener;

    public OfflinePanelDefaultMode(final Context context) {
        super(context);
    }

    /**
     * Measures by putting the text into the view and measuring it unconstrained, so the view keeps
     * that text afterwards. The result includes margins, and a null view counts as 0.
     */
    public static int measureTextWidth(TextView v, CharSequence text) {
        if (v == null)
            return 0;
        v.setText(text);
        v.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return ViewFragmentKt.getViewWidthWithMargins(v);
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_offline_action_panel;
    }

    @Override
    public void bindViews() {
        showSpaceTextView = findViewById(R.id.saved_panel_show_space_text_view);

        setId(R.id.savedSectionPanelDefaultMode);
        pauseResumeButton = findViewById(R.id.saved_panel_pause_resume_button);
        // sizingButton uses the calleFenEditModeButton id, the same id SavedSectionEditablePanel
        // looks up for its edit-mode button.
        sizingButton = findViewById(R.id.calleFenEditModeButton);

        // The listener is read at click time, so one set after binding still takes effect, and
        // with none set a click does nothing. The exit call runs in finally, so it happens even if
        // the listener throws.
        pauseResumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_ENTER(v);
                try {
                    if (pauseResumeClickListener != null)
                        pauseResumeClickListener.onClick(v);
                } finally {
                    Callback.onClick_EXIT();
                }
            }
        });
    }

    public void setPauseResumeClickListener(View.OnClickListener pauseResumeClickListener) {
        this.pauseResumeClickListener = pauseResumeClickListener;
    }

    public void setPauseAllFullText(CharSequence pauseAllFullText) {
        this.pauseAllFullText = pauseAllFullText;
    }

    public void setPauseAllShortText(CharSequence pauseAllShortText) {
        this.pauseAllShortText = pauseAllShortText;
    }

    public void setResumeAllFullText(CharSequence resumeAllFullText) {
        this.resumeAllFullText = resumeAllFullText;
    }

    public void setResumeAllShortText(CharSequence resumeAllShortText) {
        this.resumeAllShortText = resumeAllShortText;
    }
}
