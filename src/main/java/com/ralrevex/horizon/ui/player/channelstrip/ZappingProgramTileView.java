package com.ralrevex.horizon.ui.player.channelstrip;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.player.controls.SeekProgressListener;
import app.watchtv.StreamModel;

import app.media.model.ProgramItem;

import com.ralrevex.horizon.ui.base.HznHoverSeekBar;
import com.ralrevex.orionandroid.model.programmetile.ProgramTile;
import app.media.model.ThirdPartyModel;

import com.ralrevex.horizon.ui.player.PlayerBarSynopsisView;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.metrics.StringCatalog;
import com.ralrevex.horizon.ui.metadata.primary.PrimaryMetadataView;
import di.inject.DependencyResolver;
import ui.zapping.ZappingDetailsOverlay;
import ui.zapping.ZappingOverlayHost;

import metadata.primary.PrimaryMetadataBuilder;

import ui.zapping.ZappingCollapseRunnable;
import ui.zapping.ZappingTileClickListener;

/**
 * One programme tile of the zapping strip. A tap on the tile reports the program it shows
 * (tileState.item) to the actionListener; the info button reports infoItem and infoExtras;
 * refreshAction redraws the tile and synopsisStateListener hears when its synopsis opens or closes.
 */
public class ZappingProgramTileView extends FrameLayout {

    /** Clicks on the zapping strip's buttons and items. */
    public interface Listener {
        void onBackClick(View view, String text);

        void onInfoClick(View view, String text);

        void onProgramClick(View view, ThirdPartyModel program);

        void onTileClick(View view, ThirdPartyModel program);

        void onOverlayClick(View view, String text);
    }

    /** Clicks on a tile, its info button and its action buttons. */
    public interface ActionListener {
        void onTileClick(View view, ProgramItem item);

        void onInfoClick(ProgramItem item, Bundle extras);

        void onActionClick(View view, ProgramItem item);
    }

    /** The tile's synopsis opening and closing. */
    public interface ProgramSynopsisListener {
        void onExpanded();

        void onCollapsed();
    }

    /** What the tile's action buttons hand their clicks to (the strip's owner). */
    public interface ProgramActionsDelegate {
    }

    /** A click on the tile or its anchor, handed to the strip's owner. */
    public interface ProgramActionListener extends ProgramActionsDelegate {
        void onClick(View view);
    }

    /** What the tile shows. */
    public static class TileState {
        public ProgramItem item;
    }

    public final TileState tileState = new TileState();
    public ActionListener actionListener;
    public ProgramSynopsisListener synopsisStateListener;
    public ProgramItem infoItem;
    public Bundle infoExtras;
    public Function0<?> refreshAction;

    /** Collapses a tile's synopsis a while after it opened; collapsePending is set while one is due. */
    public static final class CollapseScheduler {
        public final ZappingProgramTileView tileView;
        public boolean collapsePending;

        public CollapseScheduler(ZappingProgramTileView tileView) {
            this.tileView = tileView;
        }

        public void schedule(long delayMillis) {
            if (!collapsePending) {
                collapsePending = true;
                tileView.postDelayed(new ZappingCollapseRunnable(this), delayMillis);
            }
        }
    }

    public ProgramTile programTile;
    public SeekProgressListener seekBarProgressListener;
    public StreamModel liveStreamModel;
    /** The program's description, shown in collapsibleView when asked. */
    public String synopsis;
    public final TextView titleView;
    public final PlayerBarSynopsisView collapsibleView;
    public final LinearLayout contentView;
    public final PrimaryMetadataView metadataView;
    /** The title part and the synopsis part, which the zapping layout pads and reveals. */
    public final View infoLayout;
    public final View detailsLayout;
    public final Lazy<StringCatalog> stringsProvider = DependencyResolver.inject(StringCatalog.class, null, null, 6);
    public ProgramActionsDelegate programActionsDelegate;
    /** Run by a tap on the tile once applyClickCallback has set it. */
    public Function0<Unit> clickCallback;

    public ZappingProgramTileView(Context context) {
        this(context, null);
    }

    public ZappingProgramTileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        collapsibleView = new PlayerBarSynopsisView(context);
        collapsibleView.setVisibility(View.GONE);
        content.addView(titleView);
        content.addView(collapsibleView);
        addView(content);
        contentView = content;
        metadataView = collapsibleView.metadataView;
        infoLayout = titleView;
        detailsLayout = collapsibleView;
        setOnClickListener(new ZappingTileClickListener(this));
    }

    public void setProgramActionsDelegate(ProgramActionsDelegate delegate) {
        programActionsDelegate = delegate;
    }

    public void setProgramSynopsisListener(ProgramSynopsisListener listener) {
        synopsisStateListener = listener;
    }

    /** The tile of the programme the player shows is drawn selected. */
    public void setIsCurrent(boolean current) {
        setSelected(current);
    }

    /** A tile of the full-screen strip is drawn activated (guess: the state only marks the look). */
    public void setIsFocusedState(boolean focused) {
        setActivated(focused);
    }

    /** Progress 1 shows the title part fully, 0 hides it. */
    public void setInfoProgress(float progress) {
        infoLayout.setAlpha(progress);
    }

    /** Progress 1 shows the synopsis part fully, 0 hides it. */
    public void setDetailsProgress(float progress) {
        detailsLayout.setAlpha(progress);
    }

    /** The strip's tile with its program's details (null while they load); the title is the tile's. */
    public void bindProgram(ProgramTile tile, ProgramItem program) {
        setProgramTile(tile, program);
        titleView.setText(tile.getTitle());
    }

    /** A tap on the tile runs clickCallback instead of the tile's own handling; none keeps that. */
    public void applyClickCallback() {
        if (clickCallback != null) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickCallback.invoke();
                }
            });
        }
    }

    /**
     * The program's details on the tile; with a details overlay given, the overlay shows them from
     * this tile (guess: animate is the overlay's).
     */
    public void bindDetailsOverlay(ProgramItem program, ZappingOverlayHost host, boolean animate) {
        tileState.item = program;
        synopsis = program == null ? null : program.getDescription();
        if (host != null) {
            ((ZappingDetailsOverlay) host).sourceTile = this;
        }
    }

    /** The seek bar shows only while the tile's programme is on air. */
    public void showLiveState() {
        HznHoverSeekBar seekBar = getSeekBar();
        if (seekBar != null) {
            seekBar.setVisibility(View.VISIBLE);
        }
    }

    public void showNonLiveState() {
        HznHoverSeekBar seekBar = getSeekBar();
        if (seekBar != null) {
            seekBar.setVisibility(View.GONE);
        }
    }

    public ProgramTile getProgramTile() {
        return programTile;
    }

    /** The strip's tile this view stands for and the program it shows of it. */
    public void setProgramTile(ProgramTile programTile, ProgramItem program) {
        this.programTile = programTile;
        tileState.item = program;
    }

    public SeekProgressListener getSeekBarProgressListener() {
        return seekBarProgressListener;
    }

    public void setSeekBarProgressListener(SeekProgressListener listener) {
        seekBarProgressListener = listener;
    }

    public StreamModel getLiveStreamModel() {
        return liveStreamModel;
    }

    public void setLiveStreamModel(StreamModel model) {
        liveStreamModel = model;
    }

    /** The tile's action buttons report clicks on program to listener. */
    public void bindActions(ProgramItem program, ActionListener listener) {
        infoItem = program;
        actionListener = listener;
    }

    public void refresh() {
        if (refreshAction != null) {
            refreshAction.invoke();
        }
    }

    /** Shows program's title; its description becomes the synopsis, shown at once when showSynopsis. */
    public void bindProgram(ProgramItem program, Bundle extras, boolean showSynopsis) {
        tileState.item = program;
        infoExtras = extras;
        titleView.setText(program.getTitle());
        synopsis = program.getDescription();
        if (showSynopsis) {
            showSynopsis(synopsis);
        }
    }

    public PrimaryMetadataBuilder getSynopsisMetadataBuilder() {
        return collapsibleView.metadataView.getBuilder();
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void showSynopsis(String text) {
        collapsibleView.setSynopsis(text);
    }

    public PlayerBarSynopsisView getSynopsisView() {
        return collapsibleView;
    }

    public void setProgramTitleMaxLines(int lines) {
        titleView.setMaxLines(lines);
    }

    /** The tile's seek bar: the first HznHoverSeekBar among its views, null while it holds none. */
    public HznHoverSeekBar getSeekBar() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof HznHoverSeekBar) {
                return (HznHoverSeekBar) getChildAt(i);
            }
        }
        return null;
    }

    /** Progress 1 is the centred page, 0 a page away; the tile is drawn at that scale (guess: no floor). */
    public void applyScaleProgress(float progress) {
        setScaleX(progress);
        setScaleY(progress);
    }

    /** Progress 1 is the centred page, 0 a page away; the tile fades with it. */
    public void applyAlphaProgress(float progress) {
        setAlpha(progress);
    }

    /** Position 0 is the focused tile, -1 the one before it; the tile fades with its distance (guess). */
    public void onItemTransform(float position) {
        applyAlphaProgress(1f - Math.min(1f, Math.abs(position)));
    }
}
