/*
 * Plain-text popup menu adapter: each row inflates the default layout and binds only the item's
 * title. A click moves the selection highlight to the tapped row after the base class has reported
 * the item to its listener.
 */
package ui.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util.text.StringHelper;

import com.ralrevex.orionandroid.R;

public class DefaultPopupAdapter<Key> extends PopupMenuAdapter<Key> {

    public DefaultPopupAdapter(Context context) {
        super(context);
    }

    @Override
    public PopupMenuHolder createHolder(ViewGroup parent, int viewType) {
        return new DefaultPopupHolder(StringHelper.inflateView(parent, R.layout.item_popup_menu_default, parent, false));
    }

    @Override
    public void onItemSelected(Key key, int position) {
        selectedPosition = position;
        // A full refresh is needed because the base adapter applies the selected state only when a
        // row is bound.
        notifyDataSetChanged();
    }

    public class DefaultPopupHolder extends PopupMenuHolder<Key> {
        public final TextView titleView;

        public DefaultPopupHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.item_popup_menu_title_text_view);
        }

        @Override
        public void bindItem(Key key, String title, int position) {
            titleView.setText(title);
        }
    }
}
