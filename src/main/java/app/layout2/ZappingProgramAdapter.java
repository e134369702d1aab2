/*
 * RecyclerView adapter for the vertical zapping list, with one SoftZappingView page for each
 * channel in the ProgrammeTileSource. Callers set the public fields (programmes, zappingState,
 * progressState, selectedStream and the listeners), and each bind copies them onto the page. For a
 * position it picks a stream model, works out which programme tile to focus, and hands the tiles
 * and overlay host to the page's inner tiles adapter. It then scrolls the inner list to that tile
 * and wires the listeners.
 */
package app.layout2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import utils.AppUtils;
import app.player.controls.SeekProgressListener;
import app.watchtv.ProgrammeTileSource;
import app.watchtv.StreamModel;

import com.ralrevex.horizon.ui.player.channelstrip.ZappingProgramTileView;
import com.ralrevex.horizon.ui.player.zapping.SoftZappingView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.programmetile.LazyProgrammeTiles;

import ui.zapping.ZappingOverlayHost;

public class ZappingProgramAdapter extends RecyclerView.Adapter {
    public final LayoutInflater inflater;
    /**
     * Starts as the default player config. A bind uses it only for the row whose stream id matches
     * its streamId; every other row gets a fresh default config.
     */
    public StreamModel selectedStream = AppUtils.defaultPlayerConfig();
    public ZappingProgramTileView.ProgramActionsClickListener tileClickListener;
    public ProgrammeTileSource programmes;
    public ZappingOverlayHost progressState;
    public ZappingProgramTileView.ProgramSynopsisListener synopsisListener;
    /**
     * Applied without animation both when a holder is created and on every bind, so recycled pages
     * pick up the current state.
     */
    public DialogDimensions zappingState;
    public PageCallback softPositionListener;
    public SeekProgressListener seekBarListener;

    public class ZappingViewHolder extends RecyclerView.ViewHolder {
        public SoftZappingView zappingView;

        public ZappingViewHolder(View zappingView) {
            super(zappingView);
            SoftZappingView softZappingView = (SoftZappingView) zappingView;
            this.zappingView = softZappingView;
            // Reads the adapter's zappingState at creation time; a later change reaches this page
            // only on its next bind.
            softZappingView.setZappingStateWithoutAnimation(ZappingProgramAdapter.this.zappingState);
        }
    }

    public ZappingProgramAdapter(LayoutInflater layoutInflater) {
        this.inflater = layoutInflater;
    }

    @Override
    public int getItemCount() {
        ProgrammeTileSource tileSource = this.programmes;
        // With no programmes set the count is 0, so no rows are bound and onBindViewHolder never
        // dereferences the null source.
        if (tileSource == null) {
            return 0;
        }
        return tileSource.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ZappingViewHolder holder = (ZappingViewHolder) viewHolder;
        holder.zappingView.setZappingStateWithoutAnimation(this.zappingState);
        LazyProgrammeTiles tiles = this.programmes.getTiles(position);
        String channelName = this.programmes.getChannelName(position);
        String channelId = this.programmes.getChannelId(position);
        StreamModel current = this.selectedStream;
        StreamModel streamModel;
        // Example: if selectedStream.streamId equals the stream id at position 3, row 3 shows the
        // selected model and its playback position, while rows 2 and 4 get defaults.
        if (current != null && current.streamId.equals(this.programmes.getStreamId(position))) {
            streamModel = this.selectedStream;
        } else {
            streamModel = AppUtils.defaultPlayerConfig();
        }
        SoftZappingView zappingView = holder.zappingView;
        ZappingOverlayHost overlayHost = this.progressState;
        int focusedIndex;
        // Null tiles give focusedIndex -1, which later skips the scroll.
        if (tiles == null) {
            focusedIndex = -1;
        } else {
            focusedIndex = tiles.getFocusedIndex();
            // prefer the tile at the stream's playback position when one is known
            if (streamModel.hasPlaybackPosition) {
                int playingIndex = zappingView.tileIndexResolver.getValue().findTileIndex(streamModel.playback.position, tiles);
                // A result of -1 leaves the tiles' own focused index in place.
                if (playingIndex != -1) {
                    focusedIndex = playingIndex;
                }
            }
        }
        // The tiles and overlay host are set before focusPlayer is called, the same order
        // ZappingTilesUpdater uses.
        ZappingProgramAdapter2 tilesAdapter = zappingView.tilesAdapter;
        tilesAdapter.programTiles = tiles;
        tilesAdapter.player = overlayHost;
        tilesAdapter.focusPlayer();
        zappingView.tilesAdapter.channelId = channelId;
        zappingView.programInfoView.overlayHost = overlayHost;
        zappingView.channelHeader.bind(channelName, channelId);
        if (focusedIndex != -1) {
            zappingView.recyclerView.scrollToPosition(focusedIndex);
        }
        holder.zappingView.setLiveStreamModel(streamModel);
        // Reset on each bind so a reused page does not keep the transformation from an earlier
        // position.
        holder.zappingView.setVerticalPageTransformation(0.0F);
        holder.zappingView.setProgramActionsClickListener(this.tileClickListener);
        holder.zappingView.setSeekBarProgressListener(this.seekBarListener);
        holder.zappingView.setProgramSynopsisListener(this.synopsisListener);
        holder.zappingView.setOnSoftPositionChangedListener(this.softPositionListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = this.inflater.inflate(R.layout.view_hard_zapping_item, parent, false);
        return new ZappingViewHolder(view);
    }
}
