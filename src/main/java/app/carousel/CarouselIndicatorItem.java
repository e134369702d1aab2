/*
 * Carousel page indicator dot that keeps its own selected or unselected state set and pushes it
 * into its circle drawable. setCheckable chooses the state. drawableStateChanged reapplies that
 * state after the view's own state update, so view state changes cannot override the chosen look.
 */
package app.carousel;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.ralrevex.orionandroid.R;

import editmode.CheckableImageView;

import app.util.CommonExtensionsKt;

public class CarouselIndicatorItem extends CheckableImageView {
    public Drawable indicatorDrawable;
    public static final int[] SELECTED_STATE = {android.R.attr.state_selected};
    /**
     * In an Android state set, a negative attribute id matches when that state is absent, so this
     * selects the drawable's unselected variant.
     */
    public static final int[] UNSELECTED_STATE = {-android.R.attr.state_selected};
    public int[] currentState = UNSELECTED_STATE;

    public CarouselIndicatorItem(Context context) {
        super(context);
        // The dimension is read as a float and truncated to whole pixels, then used for all four
        // sides.
        int padding = (int) this.getResources().getDimension(R.dimen.carousel_indicator_item_padding);
        indicatorDrawable = CommonExtensionsKt.getDrawableCompat(this.getContext(), R.drawable.bg_page_indicator_circle);
        this.setImageDrawable(indicatorDrawable);
        this.setPadding(padding, padding, padding, padding);
    }

    @Override
    public CheckableImageView setCheckable(boolean checkable) {
        if (checkable) {
            currentState = SELECTED_STATE;
        } else {
            currentState = UNSELECTED_STATE;
        }
        indicatorDrawable.setState(currentState);
        return this;
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // Must come after the super call, which would otherwise leave the drawable with the view's
        // state.
        indicatorDrawable.setState(currentState);
    }
}
