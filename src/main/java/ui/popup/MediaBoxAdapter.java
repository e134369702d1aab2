/*
 * Popup menu adapter for a device list whose keys are DevicesPopupItem objects. getItemViewType
 * maps each item's type to one of three row layouts, createHolder builds the matching holder, and
 * each holder binds from the item itself rather than from the separate title string. Header rows
 * are not clickable, filter rows show an optional icon and dim when disabled, and no selection is
 * tracked.
 */
package ui.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.playback.ViewUtils;
import popup2.DevicesPopupItem;

import com.ralrevex.orionandroid.R;

public class MediaBoxAdapter<Key> extends PopupMenuAdapter<Key> {

    /**
     * View-type ids private to this adapter; getItemViewType and createHolder must agree on them.
     */
    private static final int MEDIA_TYPE_BOX = 1;
    private static final int MEDIA_TYPE_TITLE = 2;
    private static final int MEDIA_TITLE_TEXT = 3;

    public final LayoutInflater inflater;

    public MediaBoxAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Keys are cast to DevicesPopupItem, so every item in this adapter must use that key type
        // or this line throws ClassCastException.
        DevicesPopupItem popupMenuItem = (DevicesPopupItem) items.get(position).component1;
        // Item type 1 selects the header layout and type 3 the text layout; any other value, such
        // as 2, selects the filter layout.
        if (popupMenuItem.type == 1) {
            return MEDIA_TYPE_TITLE;
        }
        if (popupMenuItem.type == 3) {
            return MEDIA_TITLE_TEXT;
        }
        return MEDIA_TYPE_BOX;
    }

    @Override
    public PopupMenuHolder createHolder(ViewGroup parent, int viewType) {
        if (viewType == MEDIA_TYPE_TITLE) {
            View view = inflater.inflate(R.layout.item_popup_menu_media_box_title, parent, false);
            return new MediaBoxTitleHolder(view);
        }

        if (viewType == MEDIA_TITLE_TEXT) {
            View view = inflater.inflate(R.layout.item_popup_menu_media_base_item, parent, false);
            return new MediaTextHolder(view);
        }

        View view = inflater.inflate(R.layout.item_popup_menu_media_box_filter, parent, false);
        return new MediaBoxFilterHolder(view);
    }

    public class MediaBoxTitleHolder extends PopupMenuHolder<DevicesPopupItem> {

        public final TextView titleView;

        public MediaBoxTitleHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.title);
            // This is set after the base constructor because registering the click listener there
            // makes the view clickable again.
            view.setClickable(false);
        }

        @Override
        public void bindItem(DevicesPopupItem item, String title, int position) {
            titleView.setText(item.title);
        }
    }

    public class MediaBoxFilterHolder extends PopupMenuHolder<DevicesPopupItem> {

        public final View rootView;
        public final TextView titleView;
        public final AppCompatImageView iconView;

        public MediaBoxFilterHolder(View view) {
            super(view);
            rootView = view;
            titleView = (TextView) view.findViewById(R.id.title);
            iconView = (AppCompatImageView) view.findViewById(R.id.icon);
        }

        @Override
        public void bindItem(DevicesPopupItem item, String title, int position) {
            titleView.setText(item.title);
            // Positive values are used as drawable resource ids. Zero or less hides the icon with
            // GONE, so the title takes its space.
            if (item.icon > 0) {
                ViewUtils.setVisibilityIfChanged(iconView, View.VISIBLE);
                iconView.setImageResource(item.icon);
            } else {
                ViewUtils.setVisibilityIfChanged(iconView, View.GONE);
            }

            // Disabled items are drawn at half opacity and cannot be clicked. The enabled branch
            // restores both, because a recycled holder may still carry the previous row's state.
            if (!item.isEnabled) {
                titleView.setAlpha(0.5f);
                iconView.setAlpha(0.5f);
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

    public class MediaTextHolder extends PopupMenuHolder<DevicesPopupItem> {

        public final TextView titleView;

        public MediaTextHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.item_text_view);
            // Explicitly clickable so taps reach the base click handler.
            view.setClickable(true);
        }

        @Override
        public void bindItem(DevicesPopupItem item, String title, int position) {
            titleView.setText(item.title);
        }
    }

    /**
     * Left empty because this menu keeps no selection highlight.
     */
    @Override
    public void onItemSelected(Key key, int position) {

    }
}
