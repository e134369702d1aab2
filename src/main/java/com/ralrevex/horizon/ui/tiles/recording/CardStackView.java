/*
 * FrameLayout that draws a pile of identical cards, each offset diagonally from the one in front.
 * setItemsCount sets how many cards the inner adapter reports and removes the current children. On
 * the next layout pass, onLayout inflates the missing cards and measures each to the space left
 * after the offsets. It then places them through layoutChildren and notifies the
 * OnCardsAddedListener, which fills in the images. Shift sizes come from styled attributes, with
 * dimension resources as fallbacks.
 */
package com.ralrevex.horizon.ui.tiles.recording;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.annotation.Px;

import com.ralrevex.horizon.ui.R;

public class CardStackView extends FrameLayout {
    private final CardStackAdapter adapter;
    private OnCardsAddedListener cardsAddedListener;
    @Px
    private int horizontalChildShift;
    @Px
    private int verticalChildShift;
    private int nextChildIndex;

    public CardStackView(Context context) {
        this(context, null);
    }

    public CardStackView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardStackView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // recycle runs in finally, so the TypedArray is returned even if a lookup throws.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CardStackView);
        try {
            Resources resources = getResources();
            verticalChildShift = a.getDimensionPixelSize(R.styleable.CardStackView_verticalPadding, resources.getDimensionPixelSize(R.dimen.recording_series_vertical_padding));
            horizontalChildShift = a.getDimensionPixelSize(R.styleable.CardStackView_horizontalPadding, resources.getDimensionPixelSize(R.dimen.recording_series_horizontal_padding));

        } finally {
            a.recycle();
        }
        adapter = new CardStackAdapter(context);
    }


    @Px
    public int getHorizontalChildShift() {
        return horizontalChildShift;
    }

    @Px
    public int getVerticalChildShift() {
        return verticalChildShift;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the full size the parent offers in both directions, whatever the spec mode. Cards
        // are measured in onLayout instead.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = adapter == null
                ? 1
                : adapter.getCount();

        // A card is added only while both the child count and nextChildIndex are below the adapter
        // count, so later layout passes add nothing once the pile is complete. Example: count 3
        // with no children inflates cards 0, 1 and 2.
        for (int i = getChildCount(); i < count && nextChildIndex < count; i++) {
            View view = adapter.getView(nextChildIndex, null, this);

            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Each card gives up the combined shift of count-1 steps. With width 300, no padding,
            // a shift of 10 and 3 cards, each card gets 280 px; the height uses the vertical shift
            // in the same way.
            int horizontalPadding = adapter.getCount() - 1;
            int availableWidth = getWidth() - (getPaddingLeft() + getPaddingRight()) - horizontalChildShift * horizontalPadding;
            int availableHeight = getHeight() - (getPaddingTop() + getPaddingBottom()) - verticalChildShift * horizontalPadding;

            if (layoutParams == null) {
                layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }

            // The spec is built by OR-ing a mode into the size. MATCH_PARENT cards get exactly the
            // available size, and others get at most that size.
            view.measure(
                    (layoutParams.width == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST) | availableWidth,
                    (layoutParams.height == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST) | availableHeight);

            // The true flag adds the child without requesting another layout during this pass.
            addViewInLayout(view, -1, layoutParams, true);
            nextChildIndex++;
        }

        layoutChildren();

        // The listener is called on every layout pass, not only on passes that added a card.
        if (cardsAddedListener != null) {
            cardsAddedListener.onCardAdded();
        }
    }

    private void layoutChildren() {
        final int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Child 0 sits furthest right and down, and the last child sits at the padding origin.
            // With 3 cards and a shift of 10, the tops are 20, 10 and 0.
            int top = verticalChildShift * (childCount - 1) - verticalChildShift * i;
            int left = horizontalChildShift * (childCount - 1) - horizontalChildShift * i + getPaddingLeft();
            child.layout(left, top + getPaddingTop(), left + child.getMeasuredWidth(), top + getPaddingTop() + child.getMeasuredHeight());
            // Later children get a higher translationZ, so the last child is drawn in front.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                child.setTranslationZ(i);
            }
        }
    }

    public void setOnCardsAddedListener(OnCardsAddedListener cardsAddedListener) {
        this.cardsAddedListener = cardsAddedListener;
    }

    /**
     * Resets the insertion index and drops the current cards without a layout request, then
     * requests one explicitly so onLayout rebuilds count cards.
     */
    public void setItemsCount(int count) {
        adapter.count = count;
        nextChildIndex = 0;
        removeAllViewsInLayout();
        requestLayout();
    }

    /**
     * Adapter that supplies only a count and card views: items carry no data and ids equal
     * positions. getView reuses convertView when given one, but CardStackView always passes null,
     * so every call inflates a new card.
     */
    final static class CardStackAdapter extends BaseAdapter {
        private final LayoutInflater inflater;
        int count;

        public CardStackAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }


        @Override
        public final int getCount() {
            return count;
        }

        @Override
        public final Object getItem(int position) {
            return null;
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            return convertView != null
                    ? convertView
                    : inflater.inflate(R.layout.view_card_stack_image_view, parent, false);
        }
    }

    public interface OnCardsAddedListener {
        void onCardAdded();
    }
}
