package com.ralrevex.horizon.ui.player;

import android.content.Context;
import android.widget.FrameLayout;

import com.ralrevex.horizon.ui.expandable.ExpandableLayout;

import app.media.model.ProgramItem;
import di.inject.DependencyResolver;
import kotlin.Lazy;
import programme.tiles.ProgrammeTileSource;

import app.player.controls.OverlayEventListener;
import app.player.controls.SynopsisExpandListener;

/**
 * The live player overlay in portrait: the synopsis sits over a collapsible view whose
 * expansion is reported to subject, the presenter's menu actions.
 */
public class PortraitLinearPlayerOverlay extends FrameLayout {
    public OverlayEventListener subject;
    public final ExpandableLayout collapsibleView;
    /** The channels of the zapping list and the one picked in it (-1: none). */
    public app.watchtv.ProgrammeTileSource channelSource;
    public int highlightedItem = -1;
    public int scrolledItem = -1;
    /** The picked channel's programmes; selectedProgram is the one the zapping pager settled on. */
    public final Lazy<ProgrammeTileSource> zappingModel = DependencyResolver.inject(ProgrammeTileSource.class, null, null, 6);
    public ProgramItem selectedProgram;

    public PortraitLinearPlayerOverlay(Context context) {
        super(context);
        collapsibleView = new ExpandableLayout(context);
        PlayerBarSynopsisView synopsisView = new PlayerBarSynopsisView(context);
        addView(collapsibleView);
        addView(synopsisView);
        collapsibleView.setOnExpansionUpdateListener(new SynopsisExpandListener(this, synopsisView));
    }

    public void selectProgram(ProgramItem program) {
        selectedProgram = program;
    }

    public void highlightItem(int index) {
        highlightedItem = index;
    }

    /** The overlay has no strip of its own to move; the index is kept for the view that shows the list. */
    public void scrollToItem(int index) {
        scrolledItem = index;
    }
}
