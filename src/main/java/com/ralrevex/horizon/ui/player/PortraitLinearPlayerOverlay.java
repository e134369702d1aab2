package com.ralrevex.horizon.ui.player;

import android.content.Context;
import android.widget.FrameLayout;

import com.ralrevex.horizon.ui.expandable.ExpandableLayout;

import app.player.controls.OverlayEventListener;
import app.player.controls.SynopsisExpandListener;

/**
 * The live player overlay in portrait: the synopsis sits over a collapsible view whose
 * expansion is reported to subject, the presenter's menu actions.
 */
public class PortraitLinearPlayerOverlay extends FrameLayout {
    public OverlayEventListener subject;
    public final ExpandableLayout collapsibleView;

    public PortraitLinearPlayerOverlay(Context context) {
        super(context);
        collapsibleView = new ExpandableLayout(context);
        PlayerBarSynopsisView synopsisView = new PlayerBarSynopsisView(context);
        addView(collapsibleView);
        addView(synopsisView);
        collapsibleView.setOnExpansionUpdateListener(new SynopsisExpandListener(this, synopsisView));
    }
}
