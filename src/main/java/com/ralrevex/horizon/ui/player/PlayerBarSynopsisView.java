package com.ralrevex.horizon.ui.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrevex.horizon.ui.expandable.ExpandableLayout;
import com.ralrevex.horizon.ui.metadata.primary.PrimaryMetadataView;

/**
 * The player bar's synopsis: a metadata row (with a placeholder shown until the listing is bound)
 * above the synopsis text, which sits in an ExpandableLayout that expands and collapses.
 */
public class PlayerBarSynopsisView extends LinearLayout {
    public final LinearLayout metadataContainer;
    public final PrimaryMetadataView metadataView;
    public final View placeholder;
    public final ExpandableLayout expandableLayout;
    public final TextView synopsisText;

    public PlayerBarSynopsisView(Context context) {
        this(context, null);
    }

    public PlayerBarSynopsisView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        metadataContainer = new LinearLayout(context);
        metadataView = new PrimaryMetadataView(context);
        metadataContainer.addView(metadataView);
        placeholder = new View(context);
        expandableLayout = new ExpandableLayout(context);
        synopsisText = new TextView(context);
        expandableLayout.addView(synopsisText);
        addView(metadataContainer);
        addView(placeholder);
        addView(expandableLayout);
    }

    public void setSynopsis(String synopsis) {
        synopsisText.setText(synopsis);
    }

    public void setOnExpansionUpdateListener(ExpandableLayout.OnExpansionUpdateListener listener) {
        expandableLayout.setOnExpansionUpdateListener(listener);
    }

    public void expand(boolean animate) {
        expandableLayout.expand(animate);
    }

    public void collapse(boolean animate) {
        expandableLayout.collapse(animate);
    }

    /** Collapses with the animation. */
    public void collapse() {
        collapse(true);
    }

    public void toggle() {
        expandableLayout.toggle();
    }
}
