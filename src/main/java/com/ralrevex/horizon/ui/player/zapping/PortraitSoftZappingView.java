/*
 * A constraint layout holding a paged RecyclerView of programme tiles and a provider logo anchor,
 * which keeps track of the page the user settles on. When a scroll goes idle, the first visible
 * position is resolved into a programme tile through the page-change listener's player overlay.
 * That tile is passed to overlay.selectProgram, and the position and tile are recorded as the last
 * selection. setLiveStreamModel follows the playback time: it remembers the tile playing now as
 * pending, and once playback passes that tile's end it scrolls to the next tile and clears the
 * pending state. The public adapter field is read without a null check on the settle path, so it
 * must be set before any scroll settles.
 */
package com.ralrevex.horizon.ui.player.zapping;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.watchtv.StreamModel;

import com.ralrevex.horizon.ui.base.recyclerview.layoutmanager.PagerLayoutManager;
import com.ralrevex.horizon.ui.player.PortraitLinearPlayerOverlay;
import com.ralrevex.horizon.ui.player.channelstrip.ZappingProgramTileView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.programmetile.LazyProgrammeTiles;
import com.ralrevex.orionandroid.model.programmetile.ProgramTile;
import com.ralrevex.orionandroid.uicomponents.base.InflateConstraintLayout;
import com.ralrevex.orionandroid.uicomponents.view.ProviderLogoView;

import programme.tiles.ProgrammeTileSource;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import app.layout2.ZappingProgramAdapter2;
import app.layout2.ZappingTouchListener;

import app.player.controls.PortraitZappingListener;
import app.player.controls.SeekProgressListener;

import app.fragment.AppUtilsKt;

public class PortraitSoftZappingView extends InflateConstraintLayout implements PagerLayoutManager.ZappingListener {

    public static final int BASE_INDEX;

    public RecyclerView recyclerView;
    public ProviderLogoView anchor;

    public ZappingProgramAdapter2 adapter;
    public ZappingProgramTileView.ProgramActionListener itemClickListener;
    public ZappingProgramTileView.ProgramSynopsisListener synopsisListener;
    public SeekProgressListener seekBarProgressListener;
    public Function0<Unit> initializedListener;

    public PageChangeListener pageChangeListener;

    /**
     * Tile that was playing when setLiveStreamModel first saw a positive time; while it is
     * non-null, later calls only check whether playback has passed its end time.
     */
    public ProgramTile pendingProgramTile;
    public ProgramTile lastSelectedProgramTile;

    /**
     * Position of pendingProgramTile, or -1 when none; used as the fallback when stepping one page
     * forward.
     */
    public int pendingPosition = -1;
    /**
     * Updated whenever a scroll settles or scrollToPosition runs; stays -1 until then.
     */
    public int lastSelectedPosition = -1;

    public int selectedPosition = -1;

    /**
     * True for any non-idle scroll state (dragging or settling) and cleared only on idle.
     */
    public boolean scrolling;

    static {
        BASE_INDEX = 0;
    }

    public PortraitSoftZappingView(Context context) {
        super(context);
    }

    public PortraitSoftZappingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Static entry point that the anonymous scroll listener uses; it only records the position and
     * tile and does not move the list.
     */
    public static void setCurrentItem(PortraitSoftZappingView view, int position) {
        view.setCurrentItemWithPosition(position);
    }

    private void setCurrentItemWithPosition(int position) {
        lastSelectedPosition = position;
        lastSelectedProgramTile = adapter.getProgramTile(position);
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_portrait_soft_zapping;
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs) {
        recyclerView = findViewById(R.id.soft_zapping_recycler_view);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Selection happens only once the list has come to rest, so intermediate pages
                // passed during a fling are never selected.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrolling = false;
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int currentPosition = layoutManager.findFirstVisibleItemPosition();
                    // Select the programme of the settled page in the player overlay
                    PortraitZappingListener listener = (PortraitZappingListener) pageChangeListener;
                    PortraitLinearPlayerOverlay overlay = listener.overlay;
                    int channelPosition = overlay.highlightedItem;
                    app.watchtv.ProgrammeTileSource tilesProvider = overlay.channelSource;
                    LazyProgrammeTiles tiles;
                    // Without a channel source, no tile is selected, but the settled position is
                    // still recorded below.
                    if (tilesProvider != null) {
                        tiles = tilesProvider.getTiles(channelPosition);
                    } else {
                        tiles = null;
                    }
                    ProgrammeTileSource zappingModel = listener.overlay.zappingModel.getValue();
                    if (tiles != null) {
                        ProgramTile tile = zappingModel.getTileAt(currentPosition, tiles);
                        if (tile != null) {
                            listener.overlay.selectProgram(zappingModel.getDetails(tile));
                        }
                    }
                    // Recorded even when no tile was found or selected, so getLastSelectedPosition
                    // always reflects the settled page.
                    setCurrentItem(PortraitSoftZappingView.this, currentPosition);
                } else {
                    scrolling = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

        });

        recyclerView.setOnTouchListener(new ZappingTouchListener(this));

        PagerLayoutManager portraitLayoutManager = new PagerLayoutManager(getContext());
        portraitLayoutManager.zappingListener = this;

        recyclerView.setLayoutManager(portraitLayoutManager);

        anchor = findViewById(R.id.anchor);
        AppUtilsKt.markNoHideDescendants(anchor);
    }

    public void scrollToPosition(int position) {
        // -1 is the not-found result of getTilePosition; it is ignored here, as is any call made
        // before onCreateView has set recyclerView.
        if (recyclerView != null && position != -1) {
            recyclerView.scrollToPosition(position);
            setCurrentItemWithPosition(position);
        }
    }

    public ZappingProgramTileView getCurrentView() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int currentPosition = layoutManager.findFirstVisibleItemPosition();

        // findFirstVisibleItemPosition returns -1 (RecyclerView.NO_POSITION) when no child is laid
        // out.
        if (currentPosition < 0) {
            return null;
        }

        return (ZappingProgramTileView) recyclerView.getLayoutManager().findViewByPosition(currentPosition);
    }

    public int getLastSelectedPosition() {
        return lastSelectedPosition;
    }

    public ProgramTile getLastSelectedProgramTile() {
        return lastSelectedProgramTile;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setInitializedListener(Function0<Unit> initializedListener) {
        this.initializedListener = initializedListener;
    }

    public void setItemClickListener(ZappingProgramTileView.ProgramActionListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Example: the pending tile ends at 1000 and currentTime is 1200, so the position for 1200 is
     * looked up. The view scrolls there, or to pendingPosition + 1 if that lookup fails, and the
     * pending tile is then cleared.
     */
    public void setLiveStreamModel(StreamModel streamModel) {
        if (adapter != null) {
            adapter.liveStreamModel = streamModel;
        }
        if (adapter != null && streamModel != null) {
            final long currentTime = streamModel.playbackPosition.playerPositionInTimeline;
            // A time of zero or less skips the tracking, but the model is still forwarded to the
            // visible tile below.
            if (currentTime > 0) {
                if (pendingProgramTile == null) {
                    int position = adapter.getTilePosition(currentTime);
                    final ProgramTile tile = adapter.getProgramTile(position);
                    // Both checks are needed because the tile lookup and the position lookup can
                    // each fail independently.
                    if (tile != null && position != -1) {
                        pendingPosition = position;
                        pendingProgramTile = tile;
                    }
                } else if (currentTime > pendingProgramTile.getEndTime()) {
                    int position = adapter.getTilePosition(currentTime);
                    if (position != -1) {
                        scrollToPosition(position);
                    } else {
                        scrollToPosition(pendingPosition + 1);
                    }
                    // Clearing the pending tile lets the next call capture the tile for the new
                    // playback time.
                    pendingProgramTile = null;
                }

            }
        }

        // Only the visible tile is updated directly; the adapter keeps the model in
        // liveStreamModel.
        final ZappingProgramTileView currentView = getCurrentView();
        if (currentView != null) {
            currentView.setLiveStreamModel(streamModel);
        }
    }

    public void setPageChangeListener(PageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setSeekBarProgressListener(SeekProgressListener seekBarProgressListener) {
        this.seekBarProgressListener = seekBarProgressListener;
    }

    public void setSynopsisListener(ZappingProgramTileView.ProgramSynopsisListener synopsisListener) {
        this.synopsisListener = synopsisListener;
    }

    /**
     * Declares no methods; the idle-scroll handler casts it to PortraitZappingListener to reach
     * the overlay.
     */
    public interface PageChangeListener {}
}
