package com.ralrevex.horizon.ui.player.channelstrip;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import app.media.model.ProgramItem;

import com.ralrevex.horizon.ui.base.HznHoverSeekBar;
import com.ralrevex.orionandroid.model.programmetile.ProgramTile;
import com.ralrevex.orionandroid.model.programmetile.ProgramTileKt;
import app.media.model.ThirdPartyModel;

import kotlin.jvm.functions.Function0;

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

    public ZappingProgramTileView(Context context) {
        super(context);
        setOnClickListener(new ZappingTileClickListener(this));
    }

    /** The programme the tile shows, as a programme tile (the loading tile while it shows none). */
    public ProgramTile getProgramTile() {
        ProgramItem item = tileState.item;
        if (item == null) {
            return ProgramTileKt.LOADING_PROGRAM_TILE;
        }
        Long start = item.getStartTime();
        Long end = item.getEndTime();
        return new ProgramTile(item.getListingIdAsString(), item.getTitle(), start == null ? 0L : start, end == null ? 0L : end);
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
}
