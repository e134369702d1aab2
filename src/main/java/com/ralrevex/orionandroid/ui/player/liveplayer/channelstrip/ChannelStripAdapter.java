/*
 * Maps a channel cursor onto a horizontal strip that has offsetItems transparent placeholder slots
 * on each side of the real rows. Adapter positions turn into cursor rows through getLocalPosition
 * and back through getRealPosition. For example, with offsetItems 16 and 5 cursor rows there are
 * 37 positions: positions 0–15 are left placeholders, 16–20 are channels and 21–36 are right
 * placeholders. currentSelected holds an adapter position, and binding uses it to show the bumper
 * and large badge. getItem and getItemId move the one shared cursor, so a returned cursor points
 * at the requested row only until the next move.
 */
package com.ralrevex.orionandroid.ui.player.liveplayer.channelstrip;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import by.eltafen.android.xcore.utils.CursorUtils;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.BitmapDisplayOptions;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import unnamed.AdapterItemClickRelay;

/**
 * Only VIEW_TYPE_ITEM holders are bound with cursor data; holders of either transparent type keep
 * their inflated look.
 */
public class ChannelStripAdapter extends RecyclerView.Adapter<ChannelStripAdapter.ViewHolder> {
    public static final int VIEW_TYPE_TRANSPARENT_LEFT = 1;
    public static final int VIEW_TYPE_TRANSPARENT_RIGHT = 2;
    public static final int VIEW_TYPE_ITEM = 3;

    private int currentSelected;

    /**
     * The number of placeholder slots on each side; getItemCount and every position conversion
     * depend on it.
     */
    private int offsetItems = 16;

    private Cursor cursor;
    private View.OnClickListener onClickListener;
    private final ChannelStripControl.OnAdapterGetViewListener getViewListener;


    public ChannelStripAdapter(final Cursor pCursor) {
        cursor = pCursor;
        getViewListener = null;
    }

    public ChannelStripAdapter(final Cursor pCursor, final ChannelStripControl.OnAdapterGetViewListener pListener) {
        cursor = pCursor;
        getViewListener = pListener;
    }

    @Override
    public ChannelStripAdapter.ViewHolder onCreateViewHolder(final ViewGroup pParent, final int pViewType) {
        // Every view type returned by getItemViewType has a case below, so v is set before the
        // holder is built.
        View v = null;

        switch (pViewType) {
            case VIEW_TYPE_TRANSPARENT_LEFT:
            case VIEW_TYPE_TRANSPARENT_RIGHT:
                v = LayoutInflater.from(pParent.getContext()).inflate(R.layout.item_strip_transparent, pParent, false);
                break;
            case VIEW_TYPE_ITEM:
                v = LayoutInflater.from(pParent.getContext()).inflate(R.layout.item_strip_channel, pParent, false);
                // Only channel items get a click listener; placeholders are inflated without one.
                v.setOnClickListener(new AdapterItemClickRelay(this));
                break;
        }

        return new ViewHolder(v);
    }

    @Override
    public int getItemViewType(final int pPosition) {
        // Position 15 with offset 16 gives TRANSPARENT_LEFT. With 37 positions, positions 21 and
        // up give TRANSPARENT_RIGHT.
        if (pPosition < offsetItems) {
            return VIEW_TYPE_TRANSPARENT_LEFT;
        } else if (pPosition >= getItemCount() - offsetItems) {
            return VIEW_TYPE_TRANSPARENT_RIGHT;
        }
        return VIEW_TYPE_ITEM;
    }

    public void setOnClickListener(final View.OnClickListener pClickListener) {
        onClickListener = pClickListener;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }


    @Override
    public void onBindViewHolder(final ChannelStripAdapter.ViewHolder pHolder, final int pPosition) {
        // Placeholder positions are skipped because they have no cursor row.
        final int mItemViewType = getItemViewType(pPosition);
        if (mItemViewType == VIEW_TYPE_ITEM) {
            final int mLocalPosition = getLocalPosition(pPosition);
            final Cursor mCursor = getItem(mLocalPosition);
            // Both comparisons use adapter positions, because setCurrentSelected stores the offset
            // position.
            if (pPosition == currentSelected) {
                pHolder.bumper.setVisibility(View.VISIBLE);
            } else {
                pHolder.bumper.setVisibility(View.INVISIBLE);
            }
            if (HorizonConfig.getInstance().isLarge()) {
                if (pPosition != currentSelected) {
                    pHolder.largeBadge.setVisibility(View.INVISIBLE);
                } else {
                    pHolder.largeBadge.setVisibility(View.VISIBLE);
                }
            }
            final String mUrl = CursorUtils.getString("url", mCursor);
            // The tag holds the URL last requested for this ImageView, so a recycled holder that
            // already shows the same logo is not reloaded.
            if (!StringUtil.isEquals(mUrl, pHolder.logoImageView.getTag())) {
                ImageLoader.getInstance().displayImage(mUrl, pHolder.logoImageView, BitmapDisplayOptions.IMAGE_OPTIONS_EMPTY_PH);
            }
            pHolder.logoImageView.setTag(mUrl);
            // The divider appears only after the last cursor row, so it marks where the right
            // placeholders begin.
            if (getLocalCount() - 1 == mLocalPosition) {
                pHolder.rightDivider.setVisibility(View.VISIBLE);
            } else {
                pHolder.rightDivider.setVisibility(View.INVISIBLE);
            }
            if (getViewListener != null) {
                // The listener gets the adapter position and the badge view after all other
                // binding, so whatever it changes on the badge is what remains shown.
                getViewListener.onAdapterGetView(this, pPosition, pHolder.largeBadge);
            }

        }
    }

    /**
     * Takes a cursor row, not an adapter position; row 2 with offset 16 is stored as 18. The old
     * slot is notified before currentSelected changes so that both rows rebind.
     */
    public void setCurrentSelected(final int pPosition) {
        final int mRealPosition = getRealPosition(pPosition);
        notifyItemChanged(currentSelected);
        currentSelected = mRealPosition;
        notifyItemChanged(currentSelected);
    }

    public int getCurrentSelected() {
        return currentSelected;
    }

    @Override
    public int getItemCount() {
        // The padding is added twice, so an empty cursor still yields 2 × offsetItems placeholder
        // slots.
        return cursor.getCount() + offsetItems * 2;
    }

    public int getLocalCount() {
        return cursor.getCount();
    }

    public int getLocalPosition(final int pPosition) {
        return pPosition - offsetItems;
    }

    public int getRealPosition(final int pPosition) {
        return pPosition + offsetItems;
    }

    public void setOffsetItems(final int pOffsetItems) {
        // Every position's type and row mapping changes with the offset, so the whole list is
        // rebound.
        offsetItems = pOffsetItems;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(final int pPosition) {
        cursor.moveToPosition(getLocalPosition(pPosition));
        final Long mId = CursorUtils.getLong("_id", cursor);
        // A row with a null _id reports id 0.
        return null != mId ? mId : 0;
    }

    public Cursor getCursor() {
        return cursor;
    }

    public Cursor getItem(final int pPosition) {
        cursor.moveToPosition(pPosition);
        return cursor;
    }

    public Cursor swapCursor(final Cursor pCursor) {
        // A null or unchanged cursor leaves the adapter untouched and returns null, so a null
        // result does not always mean there was no previous cursor.
        if (pCursor == null || pCursor == cursor) {
            return null;
        }
        final Cursor oldCursor = cursor;
        this.cursor = pCursor;
        notifyDataSetChanged();
        // The old cursor is handed back without being closed, so the caller decides its lifetime.
        return oldCursor;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView logoImageView;
        public final View rightDivider;
        public final View bumper;
        public final View rootView;
        /**
         * findViewById yields null for ids missing from the inflated layout; onBindViewHolder
         * reads these fields only for VIEW_TYPE_ITEM holders.
         */
        final View largeBadge;

        public ViewHolder(final View pItemView) {
            super(pItemView);
            rootView = pItemView;
            logoImageView = (ImageView) pItemView.findViewById(R.id.logoImageView);
            bumper = pItemView.findViewById(R.id.bumper);
            largeBadge = pItemView.findViewById(R.id.liveIcon);
            rightDivider = pItemView.findViewById(R.id.rightDivider);
        }
    }
}
