/*
 * Popup menu adapter whose rows show an age rating. The base PopupMenuAdapter passes each item's
 * key and title to AgeRatingHolder, which turns the title into a caption and an icon label. A
 * click moves the selection highlight to the tapped row.
 */
package ui.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;

public class AgeRatingAdapter<Key> extends PopupMenuAdapter<Key> {

    public final LayoutInflater inflater;

    public AgeRatingAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public PopupMenuHolder createHolder(ViewGroup parent, int viewType) {
        return new AgeRatingHolder(inflater.inflate(R.layout.item_popup_menu_age_rating, parent, false));
    }

    public class AgeRatingHolder extends PopupMenuHolder<Key> {

        public final TextView titleView;
        public final TextView ratingIconView;

        public AgeRatingHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.item_popup_menu_title_text_view);
            ratingIconView = (TextView) view.findViewById(R.id.item_popup_menu_age_rating_icon_text_view);
        }

        @Override
        public void bindItem(Key key, String title, int position) {
            Context context = AgeRatingAdapter.this.context;
            // A null title clears the caption. "off" in any letter case shows the no-restriction
            // string. Any other title, such as "12", is substituted into the restrict-content
            // pattern.
            titleView.setText(title == null ? null :
                    "off".equalsIgnoreCase(title) ?
                            context.getString(R.string.PARENTAL_CONTROL_NO_RESTRICTION) :
                            String.format(context.getString(R.string.PARENTAL_CONTROL_RESTRICT_CONTENT_PATTERN), title));
            // The icon text gets the raw title, so "off" appears there unchanged.
            ratingIconView.setText(title);
        }
    }

    @Override
    public void onItemSelected(Key key, int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
