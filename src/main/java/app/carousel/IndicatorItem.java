/*
 * Indicator dot that swaps between an active and an inactive circle image each time setCheckable
 * is called. It keeps no state of its own and uses uniform padding from a dimension resource.
 */
package app.carousel;

import android.content.Context;

import com.ralrevex.orionandroid.R;

import editmode.CheckableImageView;

public class IndicatorItem extends editmode.CheckableImageView {

    public IndicatorItem(Context context) {
        super(context);

        int padding = (int) this.getResources().getDimension(R.dimen.indicator_item_padding);
        this.setPadding(padding, padding, padding, padding);

    }

    @Override
    public CheckableImageView setCheckable(boolean checkable) {
        if (checkable) {
            this.setImageResource(R.drawable.bg_active_circle_indicator);
        } else {
            this.setImageResource(R.drawable.bg_inactive_circle_indicator);
        }
        return this;
    }
}
