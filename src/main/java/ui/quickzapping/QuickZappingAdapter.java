/*
 * Binds each channel in a ProgrammeTileSource to one row of the quick zapping list, showing its
 * logo, current programme title, time and progress, and tinting the selected row. A tap on a row
 * moves the highlight through setSelectedPosition and then reports the row's adapter position to
 * the QuickZappingListener of the view that owns the item listener. The selected index is the
 * state shared between binding and clicks, and changing it re-binds just the old and new rows.
 */
package ui.quickzapping;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.fragment.ViewFragmentKt;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;
import app.watchtv.ProgrammeTileSource;

import com.ralrevex.horizon.ui.LiveAssetProgressBar;
import com.ralrevex.horizon.ui.player.quickzapping.QuickZappingView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.programmetile.LazyProgrammeTiles;
import com.ralrevex.orionandroid.model.programmetile.ProgramTile;
import com.ralrevex.orionandroid.model.programmetile.ProgramTileKt;
import com.ralrevex.orionandroid.uicomponents.view.ProviderLogoView;

import di.inject.DependencyResolver;

import kotlin.Lazy;

import ui.sheet.ActiveStateSource;

public class QuickZappingAdapter extends RecyclerView.Adapter<QuickZappingAdapter.ChannelViewHolder> {

    /**
     * Colours resolved once in the constructor: the selected row uses selectedColor for title and
     * time, while other rows use normalColor for the title and dimColor for the time.
     */
    public final int normalColor;
    public final int selectedColor;
    public final int dimColor;
    public ProgrammeTileSource programmes;
    /**
     * Resolved lazily, so the tile source is looked up the first time a row has tiles but no
     * current tile.
     */
    public final Lazy<programme.tiles.ProgrammeTileSource> tileProvider =
            DependencyResolver.inject(programme.tiles.ProgrammeTileSource.class, null, null, 6);
    /**
     * Adapter position of the highlighted row; -1 highlights nothing, because no bound position
     * ever equals it.
     */
    public int selectedIndex = -1;
    public final ItemClickListener listener;

    /**
     * Shared by every row. The position is read from the row's layout params at click time rather
     * than captured at bind time, so it follows items that have moved.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (listener == null) {
                return;
            }
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams instanceof RecyclerView.LayoutParams) {
                // A view that no longer maps to an adapter item reports NO_POSITION, and the tap
                // is then ignored.
                int position = ((RecyclerView.LayoutParams) layoutParams).getViewAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    setSelectedPosition(position);
                    // The item listener must be a QuickZappingView.ChannelClickListener, since the
                    // cast fails otherwise. Its owner's listener may be null, in which case only
                    // the highlight changes.
                    QuickZappingListener zappingListener =
                            ((QuickZappingView.ChannelClickListener) listener).owner.listener;
                    if (zappingListener != null && position != RecyclerView.NO_POSITION) {
                        zappingListener.onItemSelected(position);
                    }
                }
            }
        }
    };

    public QuickZappingAdapter(ItemClickListener listener, ProgrammeTileSource programmes, int initialPosition) {
        super();
        this.programmes = programmes;
        this.selectedIndex = initialPosition;
        this.listener = listener;

        // Read once here into final fields, so each row bind reuses the same three colour values.
        Context context = CursorUtils.getContext();
        selectedColor = CommonExtensionsKt.getColorCompat(context, R.color.Interaction);
        dimColor = CommonExtensionsKt.getColorCompat(context, R.color.Gloom);
        normalColor = CommonExtensionsKt.getColorCompat(context, R.color.Moonlight);
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // Every row uses the same layout and the second argument is not used, so there is a single
        // view type.
        View view = StringHelper.inflateView(parent, R.layout.adapter_quick_zapping_item, parent, false);
        return new ChannelViewHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(final ChannelViewHolder holder, final int position) {
        // No tiles yet gives the shared loading tile, and a set current tile is used directly.
        // Otherwise the tile source resolves the tile at the focused index.
        LazyProgrammeTiles lazyTiles = programmes.getTiles(position);
        ProgramTile tile;
        if (lazyTiles == null) {
            tile = ProgramTileKt.LOADING_PROGRAM_TILE;
        } else if (lazyTiles.getCurrentProgramTile() != null){
            tile = lazyTiles.getCurrentProgramTile();
        } else {
            tile = tileProvider.getValue().resolveTile(lazyTiles.getFocusedIndex(), lazyTiles, false);
        }

        holder.logoView.setProvider(programmes.getChannelId(position), programmes.getStationId2(position));
        // Both branches set colours and progress-bar state, because a recycled holder still shows
        // the look of its previous row.
        if (selectedIndex == position) {
            holder.titleView.setTextColor(selectedColor);
            holder.timeView.setTextColor(selectedColor);
            holder.progressBar.setSelected(true);
        } else {
            holder.progressBar.setSelected(false);
            holder.titleView.setTextColor(normalColor);
            holder.timeView.setTextColor(dimColor);
        }
        holder.progressBar.updateProgress(tile.getStartTime(), tile.getEndTime());
        holder.timeView.setText(tile.getTimeIndication());
        holder.titleView.setText(tile.getTitle());
        // Both icons are set on every bind for the same reason: the third-party icon shows when
        // replay is available, and the out-of-home icon is visible when the channel is available.
        if (programmes.isReplayAvailable(position)) {
            holder.thirdPartyIcon.setVisibility(View.VISIBLE);
        } else {
            holder.thirdPartyIcon.setVisibility(View.GONE);
        }
        ViewFragmentKt.setVisibleOrGone(holder.outOfHomeIcon, programmes.isAvailable(position));
    }

    /**
     * Moves the highlight and re-binds only the two affected rows. Example: moving from 2 to 5
     * notifies row 2 and then row 5, while passing the current index again does nothing.
     */
    public void setSelectedPosition(int index) {
        if (index == selectedIndex) {
            return;
        }
        int prevIndex = selectedIndex;
        selectedIndex = index;
        notifyItemChanged(prevIndex);
        notifyItemRangeChanged(selectedIndex, 1, null);

    }

    @Override
    public int getItemCount() {
        // A null programme source shows an empty list.
        return programmes == null ? 0 : programmes.size();
    }

    public static final class ChannelViewHolder extends RecyclerView.ViewHolder {

        /**
         * Resolved per holder when it is built. The click listener is attached only if the state
         * source reports inactive at that moment, so a holder created while active never responds
         * to taps, even after it is recycled.
         */
        public final Lazy<ActiveStateSource> accountProvider =
                DependencyResolver.inject(ActiveStateSource.class, null, null, 6);

        public final TextView timeView;
        public final TextView titleView;
        public final ProviderLogoView logoView;
        public final LiveAssetProgressBar progressBar;
        public final View thirdPartyIcon;
        public final View outOfHomeIcon;

        public ChannelViewHolder(View view, View.OnClickListener clickListener) {
            super(view);
            if (!accountProvider.getValue().isActive()) {
                view.setOnClickListener(clickListener);
            }

            progressBar = view.findViewById(R.id.channel_item_progress_bar);
            logoView = view.findViewById(R.id.channel_item_logo);
            titleView = view.findViewById(R.id.channel_item_title);
            timeView = view.findViewById(R.id.channel_item_time);
            thirdPartyIcon = view.findViewById(R.id.channel_item_third_party_icon);
            outOfHomeIcon = view.findViewById(R.id.channelItemOutOfHomeIcon);
        }
    }

    public interface ItemClickListener {}
}
