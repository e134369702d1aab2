/*
 * Binds program tiles into ZappingProgramTileView rows for the zapping strip. The item count and
 * each tile come from a ProgrammeTileSource, injected lazily, reading programTiles.
 * onBindViewHolder wires the listeners, binds program details, links the details overlay only to
 * the matching program, picks live or non-live state from the clock, and builds an accessibility
 * description. The caller sets the public fields before binding.
 */
package app.layout2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.util.CommonExtensionsKt;
import app.query.util.LongRanges;
import app.watchtv.StreamModel;
import app.errors.text.AppUtils;
import app.media.model.ProgramItem;
import app.player.controls.SeekProgressListener;
import di.inject.DependencyResolver;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import metadata.primary.MetadataItem;
import programme.tiles.ProgrammeTileSource;
import time.ClockService;
import ui.zapping.ZappingDetailsOverlay;
import ui.zapping.ZappingOverlayHost;

import com.ralrevex.horizon.ui.player.channelstrip.ZappingProgramTileView;
import com.ralrevex.orionandroid.model.programmetile.LazyProgrammeTiles;
import com.ralrevex.orionandroid.model.programmetile.ProgramTile;

import java.util.List;

public class ZappingProgramAdapter2 extends RecyclerView.Adapter {
    /**
     * Lazy, so the source is resolved on the first getValue call.
     */
    public final Lazy<ProgrammeTileSource> programTileProvider = DependencyResolver.inject(ProgrammeTileSource.class, null, null, 6);
    public final Lazy<ClockService> clockProvider = DependencyResolver.inject(ClockService.class, null, null, 6);
    public String contentDescriptionPrefix;
    public Function0<Unit> onClickCallback;
    public SeekProgressListener seekBarListener;
    public ZappingProgramTileView.ProgramSynopsisListener synopsisListener;
    public LazyProgrammeTiles programTiles;
    public ZappingOverlayHost player;
    public ZappingProgramTileView.ProgramActionsDelegate programActionsDelegate;
    public StreamModel liveStreamModel = AppUtils.defaultPlayerConfig();

    @Override
    public int getItemCount() {
        // With no tiles set the adapter reports zero items.
        return programTiles == null ? 0 : programTiles.getCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Every item uses this one view type; with clipping off, the tile's children may draw
        // outside its bounds.
        final FrameLayout progTile = new ZappingProgramTileView(parent.getContext());
        progTile.setClipChildren(false);
        return new ProgramTileViewHolder(progTile);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ZappingProgramAdapter2.ProgramTileViewHolder pHolder = (ZappingProgramAdapter2.ProgramTileViewHolder) holder;
        pHolder.tileView.setClipChildren(false);
        // Every tile starts as current here; ZappingLayoutManager.applyPageTransform then resets
        // this from the tile's position during layout.
        pHolder.tileView.setIsCurrent(true);
        pHolder.tileView.setSeekBarProgressListener(seekBarListener);
        pHolder.tileView.setProgramActionsDelegate(programActionsDelegate);
        pHolder.tileView.setProgramSynopsisListener(synopsisListener);

        final ProgrammeTileSource programTileSource = programTileProvider.getValue();
        final ProgramTile programTile = programTileSource.getTileAt(position, programTiles);
        ProgramItem visibleProgram = programTileSource.getDetails(programTile);
        pHolder.tileView.bindProgram(programTile, visibleProgram);
        pHolder.tileView.setLiveStreamModel(liveStreamModel);

        pHolder.tileView.clickCallback = onClickCallback;
        pHolder.tileView.applyClickCallback();
        if (player != null) {
            // The overlay is bound only to the tile whose listing id matches the id of the
            // overlay's current programTile; any other tile, or no player, gets null.
            if (visibleProgram != null && visibleProgram.getListingIdAsString() != null && visibleProgram.getListingIdAsString().equals(((ZappingDetailsOverlay) player).programTile.getId())) {
                pHolder.tileView.bindDetailsOverlay(visibleProgram, player, true);
            } else {
                pHolder.tileView.bindDetailsOverlay(visibleProgram, null, true);
            }
        } else {
            pHolder.tileView.bindDetailsOverlay(visibleProgram, null, true);
        }
        // Live state depends on the clock's last sync time falling between the tile's start and
        // end times.
        if (LongRanges.isWithinRange(clockProvider.getValue().getLastSyncTime(), programTile.getStartTime(), programTile.getEndTime())) {
            pHolder.tileView.showLiveState();
        } else {
            pHolder.tileView.showNonLiveState();
        }

        final ZappingProgramTileView tileView = pHolder.tileView;
        // Read after bindProgram, so the metadata belongs to the program just bound; each item's
        // description is joined on, and an empty list leaves an empty string.
        List<MetadataItem> primaryMetadataList = tileView.metadataView.getPrimaryMetadataList();
        String metadataDescription = "";
        if (CommonExtensionsKt.isNotEmpty(primaryMetadataList)) {
            for (MetadataItem item : primaryMetadataList) {
                metadataDescription = CommonExtensionsKt.joinText(metadataDescription, item.getContentDescription().toString());
            }
        }
        String programDescription = "";
        // A missing program or description gives an empty string rather than null.
        if (visibleProgram != null) {
            String description = visibleProgram.getDescription();
            if (description != null) {
                programDescription = description;
            }
        }
        // The prefix, the title and the joined description and metadata go into a single string
        // for screen readers.
        tileView.contentView.setContentDescription(tileView.stringsProvider.getValue().getAccessibilityStrings()
                .getProgramTileDescription(contentDescriptionPrefix, programTile.getTitle(),
                        CommonExtensionsKt.joinText(programDescription, metadataDescription)));
    }

    public int getTilePosition(long startTime) {
        if (programTiles == null) {
            return -1;
        }
        // Returns -1 when there are no tiles; otherwise returns whatever findTileIndex gives for
        // that start time.
        return programTileProvider.getValue().findTileIndex(startTime, programTiles);
    }

    public ProgramTile getProgramTile(int viewIndex) {
        // Returns null when there are no tiles.
        return programTiles == null ? null : programTileProvider.getValue().getTileAt(viewIndex, programTiles);
    }

    // Closes an open details overlay first, then runs the click callback
    public final void invokeClickCallback() {
        // Same condition that ZappingLayoutManager uses before hiding the overlay.
        if (player != null && (!((ZappingDetailsOverlay) player).expanded || ((ZappingDetailsOverlay) player).isShowing())) {
            ((ZappingDetailsOverlay) player).listeners.add(new ZappingProgramTileView.ProgramSynopsisListener() {
                @Override
                public void onExpanded() {

                }
                @Override
                public void onCollapsed() {
                    ((ZappingDetailsOverlay) player).listeners.remove(this);
                    onClickCallback.invoke();
                }
            });
            ((ZappingDetailsOverlay) player).hide();
        } else {
            onClickCallback.invoke();
        }
    }

    public class ProgramTileViewHolder extends RecyclerView.ViewHolder {
        public ZappingProgramTileView tileView;

        public ProgramTileViewHolder(View itemView) {
            super(itemView);

            // The cast holds because onCreateViewHolder only ever creates ZappingProgramTileView
            // items.
            tileView = (ZappingProgramTileView) itemView;
        }
    }
}
