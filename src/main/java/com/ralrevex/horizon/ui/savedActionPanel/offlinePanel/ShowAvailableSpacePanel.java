/*
 * Base row that holds the storage-space text view, two text formats, info and warning icons and a
 * number format. onCreateView binds the text view through the overridable bindViews. When the
 * ActiveStateSource from lh0.b_2 is not active, it attaches a ClickForwarder that passes clicks to
 * the stored ShowSpaceListener. setShowSpaceClickListener stores the listener and repeats the same
 * check, and getMaxIconWidth reports the wider icon for measurement.
 */
package com.ralrevex.horizon.ui.savedActionPanel.offlinePanel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.base.InflateLinearLayout;

import downloads.OfflineDownloadsFragment;

import java.text.DecimalFormat;

import ui.sheet.ActiveStateSource;

public abstract class ShowAvailableSpacePanel extends InflateLinearLayout {

    public TextView showSpaceTextView;

    public String additionalTextFormat;
    public String defaultTextFormat;

    public Drawable warningIcon;
    public Drawable infoIcon;

    public DecimalFormat spaceFormat;

    public ShowSpaceListener showSpaceListener;

    public ShowAvailableSpacePanel(Context context) {
        super(context);
    }

    public void bindViews() {
        showSpaceTextView = findViewById(R.id.saved_panel_show_space_text_view);
    }

    @Override
    public void onCreateView(final Context context, final AttributeSet attrs) {
        bindViews();
        // While the state is active, the text view gets no forwarder here.
        if (!lh0.b_2.I(ActiveStateSource.class, null, null, 6).isActive()) {
            showSpaceTextView.setOnClickListener(new ClickForwarder());
        }

        // The pattern "#.#" keeps at most one decimal digit, so 3.46 formats as 3.5 and 2.0 as 2.
        spaceFormat = new DecimalFormat("#.#");
    }

    public void setShowSpaceDefaultTextFormat(String defaultTextFormat) {
        this.defaultTextFormat = defaultTextFormat;
    }

    public void setShowSpaceAdditionalTextFormat(String additionalTextFormat) {
        this.additionalTextFormat = additionalTextFormat;
    }

    public void setWarningIcon(Drawable warningIcon) {
        this.warningIcon = warningIcon;
    }

    public void setInfoIcon(Drawable infoIcon) {
        this.infoIcon = infoIcon;
    }

    public void setShowSpaceClickListener(ShowSpaceListener showSpaceListener) {
        this.showSpaceListener = showSpaceListener;
        // A new forwarder replaces any earlier one; it reads the field at click time, so it calls
        // the listener stored on the line above.
        if (!lh0.b_2.I(ActiveStateSource.class, null, null, 6).isActive()) {
            showSpaceTextView.setOnClickListener(new ClickForwarder());
        }
    }

    public String getShowSpaceDefaultTextFormat() {
        return defaultTextFormat;
    }

    public TextView getShowSpaceTextView() {
        return showSpaceTextView;
    }

    /**
     * Declares no methods; the forwarder casts it to a concrete listener type before calling it.
     */
    public interface ShowSpaceListener {
    }

    /**
     * Uses each drawable's minimum width and 0 for a missing icon; for example, info 24 and
     * warning 32 give 32.
     */
    public int getMaxIconWidth() {
        int iconInfoWidth = infoIcon != null ? infoIcon.getMinimumWidth() : 0;
        int iconWarnWidth = warningIcon != null ? warningIcon.getMinimumWidth() : 0;
        return Math.max(iconInfoWidth, iconWarnWidth);
    }

    public class ClickForwarder implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            Callback.onClick_ENTER(view);
            try {
                ShowSpaceListener showSpaceListener1;
                showSpaceListener1 = showSpaceListener;
                // The listener must be an OfflineDownloadsFragment.StorageTooltipListener, or the
                // click throws ClassCastException.
                if (showSpaceListener1 != null) {
                    ((OfflineDownloadsFragment.StorageTooltipListener) showSpaceListener1).onShowSpaceClicked(view);
                }
            } finally {
                Callback.onClick_EXIT();
            }
        }
    }
}
