/*
 * Renders one recording row in a grouped episode list and is driven through the EpisodeItemView
 * setters. onCreateView caches the child views and installs an accessibility delegate. Two flags,
 * editMode and selected, control most of the behaviour: setEditMode shows or hides the select
 * button and clears the selection when leaving edit mode, and setSelected swaps the poster border,
 * descriptions and announcements. The accessibility strings are stored by showDetails,
 * showSubtitle and showLabel and only read later, so they must be set before edit mode or
 * selection change, or null text is applied.
 */
package com.ralrevex.horizon.ui.tiles.recording;

import episodeview.EpisodeItemView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import app.accessibility3.DisabledAccessibilityDelegate;
import androidx.core.content.ContextCompat;
import app.query.util.StringUtils;
import app.tile.TileTextLine;
import app.fragment.AppUtilsKt;
import app.fragment.ViewFragmentKt;
import app.playback.ViewUtils;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.imagerendering.view.BitmapRendererView;
import com.ralrevex.orionandroid.model.dvr.RecordingState;
import com.ralrevex.orionandroid.uicomponents.base.InflateLinearLayout;
import com.ralrevex.orionandroid.uicomponents.view.HznBasicProgressBar;

public class GroupedRecordingItemView extends InflateLinearLayout
        implements EpisodeItemView {

    /**
     * selected can only become true while editMode is true, because setSelected takes its
     * selecting branch only when both hold, and leaving edit mode calls setSelected(false).
     */
    public boolean editMode, selected;
    /**
     * Last state passed to setRecordingState; it lets repeated calls skip work, and setSelected
     * reads it to decide between a spoken announcement and a focus event.
     */
    public String recordingState;
    public View playButtonView;
    public BitmapRendererView episodePosterView;
    public TextView titleView, airDateDurationView, episodeNumberView, thirdLineView;
    public View posterArea;
    public AppCompatButton selectButton;
    public ImageView recordingStateView;
    public HznBasicProgressBar watchProgressBar;
    public View assetArea;
    public View dividerView;
    public View itemContainer;
    /**
     * The first two come from showDetails and are used in edit mode, the middle two from showLabel
     * and restored when edit mode ends, and the announcements from showSubtitle.
     */
    public String selectedDescription, unselectedDescription, posterDescription,
           assetDescription, selectedAnnouncement, unselectedAnnouncement;

    public GroupedRecordingItemView(Context context) {
        super(context);
    }

    public GroupedRecordingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_grouped_recording_item;
    }

    /**
     * Inner, not static, so each callback reads the outer view's current editMode and selected
     * values at the moment the node is built.
     */
    public class GroupedRecordingAccessibilityDelegate extends DisabledAccessibilityDelegate {

        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
            super.onInitializeAccessibilityNodeInfo(host, info);
            // Outside edit mode the node keeps whatever the base delegate produced; selection
            // state and the selected or unselected description are only applied while editing.
            if (editMode) {
                info.setSelected(selected);
                if (selected) {
                    info.setContentDescription(selectedDescription);
                } else {
                    info.setContentDescription(unselectedDescription);
                }
            }
        }

        @Override
        public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
            // Returning false stops the child's event from reaching the parent; any other event
            // type is left to the base delegate's answer.
            int eventType = event.getEventType();

            // Selection, content-change and click events of the children are not passed up.
            return  eventType != AccessibilityEvent.TYPE_VIEW_SELECTED &&
                    eventType != AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED &&
                    eventType != AccessibilityEvent.TYPE_VIEW_CLICKED &&
                    super.onRequestSendAccessibilityEvent(host, child, event);
        }
    }

    @Override
    public void onCreateView(Context context, AttributeSet attributeSet) {
        // Children are looked up once after inflation and kept in fields that the setters below
        // write to; the delegate is installed last and covers the whole row.
        itemContainer = findViewById(R.id.recording_item_container);
        posterArea = findViewById(R.id.posterAreaContainer);
        assetArea = findViewById(R.id.assetAreaContainer);
        selectButton = findViewById(R.id.episode_selection_label);
        episodePosterView = findViewById(R.id.recording_episode_poster);
        airDateDurationView = findViewById(R.id.recording_episode_air_date_duration_view);
        episodeNumberView = findViewById(R.id.episode_number);
        dividerView = findViewById(R.id.divider);
        playButtonView = findViewById(R.id.view_grouped_recording_item_play_button);
        recordingStateView = findViewById(R.id.recording_episode_state_view);
        titleView = findViewById(R.id.recording_episode_title);
        watchProgressBar = findViewById(R.id.grouped_recording_item_watch_progress);
        thirdLineView = findViewById(R.id.thirdLine);
        setAccessibilityDelegate(new GroupedRecordingAccessibilityDelegate());
    }

    /**
     * A null poster description removes the poster area from the accessibility tree instead of
     * giving it an empty label, while the asset description is applied even when null.
     */
    public final void updateContentDescriptions(String posterDescription, String assetDescription) {
        if (posterDescription != null) {
            AppUtilsKt.markImportantForAccessibility(posterArea);
            posterArea.setContentDescription(posterDescription);
        } else {
            AppUtilsKt.markNotImportantForAccessibility(posterArea);
        }
        assetArea.setContentDescription(assetDescription);
    }

    @Override
    public BitmapRendererView getEpisodeStill() {
        return episodePosterView;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setAirDateAndDuration(String duration) {
        airDateDurationView.setText(duration);
        airDateDurationView.setTextColor(ContextCompat.getColor(getContext(), R.color.Gloom));
    }

    @Override
    public void setDividerVisibility(int visibility) {
        ViewFragmentKt.setVisibilityIfChanged(dividerView, visibility);
    }

    @Override
    public void setEditMode(boolean isEditMode) {
        // Acts only on a real transition, so repeating the current mode does nothing. On leaving,
        // setSelected(false) runs while editMode is still true and takes the edit-mode unselected
        // branch; only then is the flag cleared and the showLabel descriptions put back on the
        // asset area.
        if(isEditMode && !editMode) {
            ViewFragmentKt.setVisible(selectButton);
            editMode = isEditMode;
        }

        else if(!isEditMode && editMode){
            ViewFragmentKt.setGone(selectButton);
            setSelected(false);
            editMode = isEditMode;
            updateContentDescriptions(posterDescription, assetDescription);
        }
    }

    @Override
    public void setEpisodeNumber(int number) {
        String numberAsText;

        // -1 stands for an episode without a number
        if (number != -1) {
            numberAsText = String.valueOf(number);
        } else {
            numberAsText = "";
        }
        ViewUtils.setTextOrHide(episodeNumberView, numberAsText, episodeNumberView);
    }

    @Override
    public void setEpisodeNumberVisibility(int visibility) {
        ViewFragmentKt.setVisibilityIfChanged(episodeNumberView, visibility);
    }

    @Override
    public void setExpirationDate(String date) {
        airDateDurationView.setText(date);
        airDateDurationView.setTextColor(ContextCompat.getColor(getContext(), R.color.Contrast));
    }

    @Override
    public void setOnItemClickListener(OnClickListener listener) {
        itemContainer.setOnClickListener(listener);
    }

    @Override
    public void setOnPosterClickListener(OnClickListener listener) {
        // The poster view is null-checked here, so a layout without it still accepts the listener
        // call.
        if (episodePosterView != null) {
            episodePosterView.setOnClickListener(listener);
        }
    }

    @Override
    public void setOnSelectListener(OnClickListener listener) {
        selectButton.setOnClickListener(listener);
    }

    @Override
    public void setPlayIconVisible(int visibility) {
        ViewFragmentKt.setVisibilityIfChanged(playButtonView, visibility);
    }

    @Override
    public void setProgress(int progress) {
        // Any non-zero value shows the bar, including negatives; for example 35 sets progress and
        // shows it, while 0 sets progress and hides it.
        if(watchProgressBar != null) {
            watchProgressBar.setProgress(progress);
            if(progress != 0) {
                watchProgressBar.setVisibility(View.VISIBLE);
            } else {
                watchProgressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setRecordingState(String state) {
        // A repeated non-null state returns early. A null state is never skipped: it is stored and
        // hides the icon. A string that matches none of the branches below makes the icon visible
        // but keeps its earlier image.
        if (recordingState != null && recordingState.equals(state)) {
            return;
        }

        recordingState = state;
        if (state == null) {
            ViewFragmentKt.setGone(recordingStateView);
            return;
        }

        ViewFragmentKt.setVisible(recordingStateView);

        if (RecordingState.PLANNED.isEqualState(state)) {
            recordingStateView.setImageResource(R.drawable.ic_general_record_planned);

        } else if (RecordingState.ONGOING.isEqualState(state)) {
            recordingStateView.setImageResource(R.drawable.ic_general_record);

        } else if (RecordingState.RECORDED.isEqualState(state)) {
            recordingStateView.setImageResource(R.drawable.ic_general_record_default);

        } else if (RecordingState.PARTIALLY_RECORDED.isEqualState(state)) {
            recordingStateView.setImageResource(R.drawable.ic_general_record_partially);

        } else if (RecordingState.FAILED.isEqualState(state) || RecordingState.REPLACED.isEqualState(state)
                || RecordingState.QUOTA_EXCEEDED.isEqualState(state)) {
            // Failed, replaced and quota-exceeded recordings all share the failed icon.
            recordingStateView.setImageResource(R.drawable.ic_general_record_failed);
        }
    }

    /**
     * Selecting outside edit mode falls into the else branch and leaves selected false. After the
     * flags are updated, a planned recording in edit mode gets the matching announcement spoken;
     * every other case sends an accessibility-focus event on the asset area instead. For example,
     * in edit mode with a RECORDED state, setSelected(true) sets selected, applies
     * selectedDescription and sends that focus event.
     */
    @Override
    public void setSelected(boolean isSelected) {
        View posterCardView = findViewById(R.id.episodeCardPosterBorderView);

        if (editMode && isSelected) {
            posterCardView.setBackgroundResource(R.drawable.bg_poster_grouped_recording_selected);
            selectButton.setSelected(true);
            watchProgressBar.setSelected(true);
            selected = true;
            assetArea.setContentDescription(selectedDescription);
            assetArea.setSelected(true);
            

        } else {
            posterCardView.setBackgroundResource(R.drawable.bg_poster_border);
            selected = false;
            watchProgressBar.setSelected(false);
            selectButton.setSelected(false);
            // Outside edit mode the asset area keeps the description set by showLabel, so it is
            // not overwritten here.
            if(editMode) {
                assetArea.setContentDescription(unselectedDescription);
                assetArea.setSelected(false);
            }
        }
        if (editMode && RecordingState.PLANNED.isEqualState(recordingState)) {
            if (selected) {
                announceForAccessibility(selectedAnnouncement);
            } else {
                announceForAccessibility(unselectedAnnouncement);
            }
        } else {
            assetArea.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
        }
    }

    @Override
    public void setThirdLine(TileTextLine thirdLine) {
        // A null line is treated as an empty string. Its text is still written to the view, so a
        // hidden view is also cleared.
        String line = thirdLine == null ? "" : thirdLine.text;
        if (StringUtils.isEmptyValue(line)) {
            ViewFragmentKt.setGone(thirdLineView);
        } else {
            ViewFragmentKt.setVisible(thirdLineView);
        }
        thirdLineView.setText(line);
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void showDetails(String selectedDescription, String unselectedDescription) {
        // Storing the edit-mode descriptions also drops the poster area from accessibility; a
        // later showLabel with a non-null poster description marks it important again.
        AppUtilsKt.markNotImportantForAccessibility(posterArea);
        this.selectedDescription = selectedDescription;
        this.unselectedDescription = unselectedDescription;
    }

    @Override
    public void showSubtitle(String selectedAnnouncement, String unselectedAnnouncement) {
        // Kept for setSelected, which speaks them only for a planned recording in edit mode.
        this.selectedAnnouncement = selectedAnnouncement;
        this.unselectedAnnouncement = unselectedAnnouncement;
    }

    @Override
    public void showLabel(String selectedDescription, String unselectedDescription) {
        // The first argument becomes the poster description and the second the asset description;
        // both are saved so that setEditMode(false) can reapply them.
        this.posterDescription = selectedDescription;
        this.assetDescription = unselectedDescription;
        updateContentDescriptions(selectedDescription, unselectedDescription);
    }
}
