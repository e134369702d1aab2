/*
 * Binds the rows of a station cursor to a horizontal channel strip and picks one of three row
 * layouts from the focused and selected positions that the container's layout manager holds.
 * getItemViewType asks the container on each lookup, so a row is SELECTED only when it is both
 * focused and selected, FOCUSED when it is only focused, and NORMAL otherwise. Binding loads the
 * logo, shows the external-app icon for stations streamed through another app, dims stations that
 * cannot be cast while Chromecast is active, and sets the accessibility description. One cursor
 * serves every row: getItem and getItemId move it, so a returned Cursor reflects a row only until
 * the next move.
 */
package com.ralrevex.orionandroid.ui.player.liveplayer.channelstrip.view;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.horizon.common.image.loader.ImageLoaderFactory;
import com.ralrevex.horizon.ui.HorizonPredefinedOptions;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.externalStreaming.chromecast.ChromeCastUtils;
import com.ralrevex.orionandroid.ui.player.liveplayer.channelstrip.view.ChannelRecyclerView.OnChannelStripListener;
import com.ralrevex.orionandroid.xcore.impl.model.Mappings;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ViewHolder> {

    /**
     * Taken from the first bound holder's item view and reused for every later image load.
     */
    private Context mContext;
    private final ChannelRecyclerView mContainer;
    /**
     * Created from the first parent's context on the first onCreateViewHolder call.
     */
    private LayoutInflater mInflater;
    /**
     * The shared data source; adapter position n is cursor row n, and getItemCount is its row
     * count.
     */
    private Cursor mCursor;
    private OnAdapterGetViewListener mOnAdapterGetViewListener;

    /**
     * Codes returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder; each code has its own item layout.
     */
    private interface ViewType {
        int NORMAL = 0;
        int FOCUSED = 1;
        int SELECTED = 2;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        final View container;
        final ImageView logo;
        final AppCompatImageView externalAppIcon;
        /**
         * The adapter position this holder was last bound to, written on every bind.
         */
        int position;

        public ViewHolder(View itemView, OnChannelStripListener listener) {
            super(itemView);
            container = itemView.findViewById(R.id.channel_strip_item_container);
            logo = (ImageView) itemView.findViewById(R.id.channel_strip_item_logo);
            externalAppIcon = (AppCompatImageView) itemView.findViewById(R.id.channel_strip_item_app_stream_logo);

            // The strip listener is captured when the holder is built, so holders created before a
            // listener change keep the old one.
            itemView.setOnClickListener(new ItemClickListener(this, listener));
        }

        public void setActivated(boolean active) {
            itemView.setActivated(active);
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    public static class ViewHolderFocused extends ViewHolder {
        public ViewHolderFocused(View itemView, OnChannelStripListener listener) {
            super(itemView, listener);
        }
    }

    public static class ViewHolderSelected extends ViewHolder {
        final ImageView selectedImage;

        public ViewHolderSelected(View itemView, OnChannelStripListener listener) {
            super(itemView, listener);
            // Null when the inflated layout has no split view; onBindViewHolder checks for that
            // before using it.
            selectedImage = (ImageView) itemView.findViewById(R.id.channel_strip_item_split);
        }
    }

    public ChannelAdapter(Cursor cursor, ChannelRecyclerView container, OnAdapterGetViewListener onAdapterGetViewListener) {
        mCursor = cursor;
        mContainer = container;
        mOnAdapterGetViewListener = onAdapterGetViewListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }
        ViewHolder viewHolder = null;

        switch (viewType) {

            case ViewType.NORMAL:
                // Passing false for attachToRoot leaves attaching the row to the RecyclerView.
                viewHolder = new ViewHolder(mInflater.inflate(R.layout.horizon_default_live_player_channel_strip_item, parent, false), mContainer.getOnChannelStripListener());
                break;

            case ViewType.FOCUSED:
                viewHolder = new ViewHolderFocused(mInflater.inflate(R.layout.horizon_default_live_player_channel_strip_item_focused, parent, false), mContainer.getOnChannelStripListener());
                break;

            case ViewType.SELECTED:
                viewHolder = new ViewHolderSelected(mInflater.inflate(R.layout.horizon_default_live_player_channel_strip_item_selected, parent, false), mContainer.getOnChannelStripListener());
                break;

            default:
                break;
        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {

        // Example: selected 4, focused 4 gives SELECTED for row 4; selected 2, focused 4 gives
        // FOCUSED for row 4 and NORMAL for row 2, so a selected row without focus looks normal.
        final int focusedPosition = mContainer.getFocusedPosition();

        int focusedItemViewType = ViewType.NORMAL;
        if (position == mContainer.getSelectedPosition() && position == focusedPosition) focusedItemViewType = ViewType.SELECTED;
        else if (position == focusedPosition) focusedItemViewType = ViewType.FOCUSED;

        return focusedItemViewType;
    }

    @Override
    public long getItemId(int position) {

        // Moves the shared cursor; the result of the move is not checked before reading.
        mCursor.moveToPosition(position);

        Long id = CursorUtils.getLong("_id", mCursor);

        // A null _id value yields id 0.
        return id != null ? id : 0;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        boolean disabled;
        boolean appStreaming;

        // station is the shared cursor positioned on this row; all reads below depend on nothing
        // else moving it during the bind.
        final Cursor station = getItem(position);
        if (station == null) return;

        final String url = CursorUtils.getString("url", station);
        if (mContext == null) {
            mContext = holder.itemView.getContext();
        }

        ImageLoaderFactory.getDefault().displayImage(mContext, url, holder.logo, HorizonPredefinedOptions.CHANNEL_ADAPTER_OPTIONS);

        final Mappings mappingResponse = HorizonConfig.getInstance().getMappings();
        // Missing mappings and an empty app map are treated alike: either one hides the
        // external-app icon.
        final boolean isAppMapsEmpty = mappingResponse == null || mappingResponse.getAppMap().isEmpty();

        final String externalPlugin = CursorUtils.getString("externalAppName", station);
        final String externalStreamUrl = CursorUtils.getString("CHANNEL_EXTERNAL_APP_STREAM_URL", station);

        // All three must hold: the station flag is true, and both the app name and the stream URL
        // are non-null; a flagged station with no stream URL counts as not app-streamed.
        boolean isStationStreamedViaExternalApp = CursorUtils.getBoolean("station_isStreamedViaExternalApp", station) && externalPlugin != null && externalStreamUrl != null;

        if (isStationStreamedViaExternalApp && !isAppMapsEmpty) {
            appStreaming = true;
        } else {
            appStreaming = false;
        }

        if (appStreaming){
            holder.externalAppIcon.setVisibility(View.VISIBLE);
        } else {
            holder.externalAppIcon.setVisibility(View.GONE);
        }

        // Example: casting active, not forced-entitled, and the station's linear-cast flag false
        // gives disabled, so the logo is drawn at alpha 0.5 and the row is deactivated; if any one
        // condition fails the row stays fully enabled.
        disabled = ChromeCastUtils.isChromeCastActive() && !ChromeCastUtils.isChromeCastForcedEntitled() && !CursorUtils.getBoolean("IS_CHROME_CAST_SUPPORTED_FOR_LINEAR", station);

        holder.logo.setAlpha(disabled ? 0.5f : 1f);
        holder.setActivated(!disabled);
        holder.setPosition(position);

        // Set on every bind because holders are recycled; only row 0 gets the rounded background.
        if (position != 0) holder.container.setBackgroundResource(R.drawable.background_selector_channel_dedicated);
        else holder.container.setBackgroundResource(R.drawable.background_selector_channel_dedicated_rounded);

        // The holder's type is the type it was created with, which RecyclerView matches to
        // getItemViewType for this position.
        switch (holder.getItemViewType()) {

            case ViewType.NORMAL:
                bindContentDescription(holder, station, appStreaming);
                break;

            case ViewType.FOCUSED:
                bindContentDescription(holder, station, appStreaming);
                break;

            case ViewType.SELECTED:
                // Same description rule as bindContentDescription, kept inline next to the
                // split-image handling.
                if (appStreaming) {
                    holder.itemView.setContentDescription(CursorUtils.getString("station_title", station) + " " + ContextHolder.get().getString(R.string.HORIZON_PLAYER_OTHER_APP_SWITCH_PLAYBACK));
                } else {
                    holder.itemView.setContentDescription(CursorUtils.getString("station_title", station));
                }
                // The cast holds because onCreateViewHolder builds every SELECTED holder as a
                // ViewHolderSelected.
                final ImageView selectedImage = ((ViewHolderSelected) holder).selectedImage;

                // The split image is hidden for app-streamed stations and shown for all others.
                if (selectedImage != null) {
                    if (appStreaming) {
                        selectedImage.setVisibility(View.GONE);
                    } else {
                        selectedImage.setVisibility(View.VISIBLE);
                    }
                }

                // The listener receives the selected row's split image, which may be null or
                // hidden.
                if (mOnAdapterGetViewListener != null) {
                    mOnAdapterGetViewListener.onAdapterGetView(position, ((ViewHolderSelected) holder).selectedImage);
                }

                break;

            default:
                break;
        }
    }

    /**
     * App-streamed stations get the title followed by the switch-playback string; others get only
     * the title.
     */
    private static void bindContentDescription(ViewHolder holder, Cursor station, boolean appStreaming) {
        if (appStreaming) {
            holder.itemView.setContentDescription(CursorUtils.getString("station_title", station) + " " + ContextHolder.get().getString(R.string.HORIZON_PLAYER_OTHER_APP_SWITCH_PLAYBACK));
        } else {
            holder.itemView.setContentDescription(CursorUtils.getString("station_title", station));
        }
    }

    public Cursor getCursor() {
        return mCursor;
    }

    /**
     * Returns the adapter's own cursor moved to the position, not a separate row object.
     */
    public Cursor getItem(int position) {
        mCursor.moveToPosition(position);

        return mCursor;
    }

    @Override
    public int getItemCount() {
        return mCursor.getCount();
    }

    public void swapCursor(Cursor swapCursor) {
        // A new non-null cursor replaces the current one; null or the same cursor keeps the
        // current one, and either way all rows are refreshed.
        if (swapCursor != null && swapCursor != mCursor) {
            this.mCursor = swapCursor;
            notifyDataSetChanged();

        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * The new listener is used the next time a SELECTED row is bound.
     */
    public void setOnAdapterGetViewListener(OnAdapterGetViewListener onAdapterGetViewListener) {
        this.mOnAdapterGetViewListener = onAdapterGetViewListener;
    }

    /**
     * Called while a SELECTED row is bound, with that row's position and split image.
     */
    public interface OnAdapterGetViewListener {
        void onAdapterGetView(int position, View view);
    }
}
