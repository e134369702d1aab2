/*
 * A popup menu adapter that picks a row layout for each DevicesPopupItem based on the item's type.
 * getItemViewType reads the item held in the first element of each entry of the inherited mItems
 * list and converts its type to a view type: type 1 becomes 2, type 3 becomes 3, and every other
 * type becomes 1. getViewHolder then inflates either a title row, a plain text row or a filter row
 * with an icon. Each holder's setItem binds the item's title, and the filter row also binds its
 * icon and enabled state. Clicks on items are not handled in this class.
 */
package com.ralrevex.horizon.ui.popup.v1.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.ralrevex.horizon.ui.R;
import com.ralrevex.ui.base.popup.adapters.HznPopupBaseAdapter;

import popup2.DevicesPopupItem;

public class HznPopupDeviceAdapter<Key> extends HznPopupBaseAdapter<Key> {
    private final LayoutInflater mInflater;

    public HznPopupDeviceAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public HznPopupBaseAdapter.BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // View type 2 gives a title row and 3 gives a plain item row. Any other value, including
        // the fallback 1 from getItemViewType, gives a filter row.
        if (viewType == 2) {
            final View view = mInflater.inflate(R.layout.item_popup_menu_media_box_title, parent, false);
            return new TitleHolder(view);
        } else if (viewType == 3) {
            final View view = mInflater.inflate(R.layout.item_popup_menu_media_base_item, parent, false);
            return new MediaBaseItemHolder(view);
        } else {
            final View view = mInflater.inflate(R.layout.item_popup_menu_media_box_filter, parent, false);
            return new FilterHolder(view);
        }
    }

    /**
     * Left empty, so clicking a row does nothing here.
     */
    @Override
    public void onItemClicked(Key key, int position) {
    }

    @Override
    public int getItemViewType(int position) {
        // The cast requires every item in mItems to be a DevicesPopupItem. Any other item throws
        // ClassCastException.
        final DevicesPopupItem comingPopupItem = (DevicesPopupItem) mItems.get(position).first;
        if (comingPopupItem.getType() == 1) {
            return 2;
        } else if (comingPopupItem.getType() == 3) {
            return 3;
        }
        // Any item type other than 1 or 3 ends up as a filter row.
        return 1;
    }

    final class TitleHolder extends BaseViewHolder<DevicesPopupItem> {
        private final TextView titleView;

        TitleHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.title);
            // Title rows are headings, so they are made non-clickable.
            view.setClickable(false);
        }


        @Override
        public final void setItem(DevicesPopupItem item, String selectedString, int position) {
            DevicesPopupItem model = item;
            this.titleView.setText(model.getTitle());
        }
    }

    final class MediaBaseItemHolder extends BaseViewHolder<DevicesPopupItem> {
        private final TextView textView;

        MediaBaseItemHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.item_text_view);
            view.setClickable(true);
        }

        @Override
        public final void setItem(DevicesPopupItem item,
                                  String selectedString, int position) {
            DevicesPopupItem model = item;
            textView.setText(model.getTitle());
        }
    }

    final class FilterHolder extends BaseViewHolder<DevicesPopupItem> {
        private final View rootView;
        private final TextView titleView;
        private final AppCompatImageView iconView;

        FilterHolder(View view) {
            super(view);
            rootView = view;
            titleView = view.findViewById(R.id.title);
            iconView = view.findViewById(R.id.icon);
        }

        @Override
        public final void setItem(DevicesPopupItem item,
                                  String selectedString, int position) {
            DevicesPopupItem model = item;
            titleView.setText(model.getTitle());
            iconView.setImageResource(model.getIcon());
            // Holders are reused for different items, so both branches set alpha, clickability and
            // enabled state. Without the else branch, a row that last showed a disabled item would
            // stay at 0.5 alpha and stay unclickable for an enabled one.
            if (!model.isEnabled()) {
                titleView.setAlpha(.5f);
                iconView.setAlpha(.5f);
                rootView.setClickable(false);
                rootView.setEnabled(false);
            } else {
                titleView.setAlpha(1f);
                iconView.setAlpha(1f);
                rootView.setClickable(true);
                rootView.setEnabled(true);
            }
        }
    }
}
