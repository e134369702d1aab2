/*
 * ViewGroup that lines up its visible children in a row or column and spreads the leftover space
 * evenly around them. onMeasure counts the visible children and measures each within an equal
 * share of the available size along the axis. It stores the count and the content size in fields.
 * onLayout reads those fields, so it depends on the measure pass before it. It places children
 * with one gap between neighbours and half a gap at each end.
 */
package talvelio.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class EqualSpaceLayout extends ViewGroup {

    /**
     * The default is horizontal. With any value other than HORIZONTAL or VERTICAL, onMeasure
     * splits nothing and onLayout places no child.
     */
    private int orientation = LinearLayout.HORIZONTAL;
    private int contentWidth;
    private int contentHeight;
    private int visibleChildCount;

    public EqualSpaceLayout(Context context) {
        super(context);
        applyDefaultLayoutParams();
    }

    public EqualSpaceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyDefaultLayoutParams();
        int[] attrsLayout = new int[] {
                android.R.attr.layout_width,
                android.R.attr.layout_height
        };
        // The XML layout_width and layout_height become this view's own LayoutParams, with
        // WRAP_CONTENT when either is absent.
        TypedArray ta = context.obtainStyledAttributes(attrs, attrsLayout);
        int w = ta.getLayoutDimension(0, LayoutParams.WRAP_CONTENT);
        int h = ta.getLayoutDimension(1, LayoutParams.WRAP_CONTENT);
        LayoutParams layoutParams = new LayoutParams(w, h);
        setLayoutParams(layoutParams);
        ta.recycle();

        TypedArray spaceProperty = context.obtainStyledAttributes(attrs, new int[] {
                android.R.attr.orientation
        });
        // A missing attribute reads as 0, which is LinearLayout.HORIZONTAL.
        orientation = spaceProperty.getInt(0, 0);
        spaceProperty.recycle();
    }

    private void applyDefaultLayoutParams() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        visibleChildCount = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                visibleChildCount++;
            }
        }
        // With no visible children the size resolves from 0, and onLayout returns early on the
        // same count.
        if (visibleChildCount == 0) {
            setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
            return;
        }

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // each visible child gets an equal share along the orientation axis
        if (orientation == LinearLayout.HORIZONTAL) {
            // Integer share per child; e.g. 300 px wide with three visible children caps each
            // child at 100 px.
            widthSize = widthSize / visibleChildCount;
        } else if (orientation == LinearLayout.VERTICAL) {
            heightSize = heightSize / visibleChildCount;
        }

        widthSize = MeasureSpec.getSize(widthSize);
        heightSize = MeasureSpec.getSize(heightSize);
        // AT_MOST lets a child be smaller than its share; the cross axis passes the full size.
        int widthMeasureSpec2 = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST);
        int heightMeasureSpec2 = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
        contentWidth = 0;
        contentHeight = 0;
        for (int index = 0; index < count; index++) {
            View child = getChildAt(index);
            if (child.getVisibility() != View.GONE) {
                child.measure(widthMeasureSpec2, heightMeasureSpec2);
                // Sizes add up along the axis, and the largest wins across it; e.g. a row of
                // children 80x40 and 60x50 gives content 140 by 50.
                if (orientation == LinearLayout.HORIZONTAL) {
                    contentWidth += child.getMeasuredWidth();
                } else {
                    contentWidth = Math.max(contentWidth, child.getMeasuredWidth());
                }

                if (orientation == LinearLayout.VERTICAL) {
                    contentHeight += child.getMeasuredHeight();
                } else {
                    contentHeight = Math.max(contentHeight, child.getMeasuredHeight());
                }
            }
        }

        // resolveSize keeps the content size within the parent's measure spec.
        int w = resolveSize(contentWidth, widthMeasureSpec);
        int h = resolveSize(contentHeight, heightMeasureSpec);

        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (visibleChildCount == 0) {
            return;
        }
        int count = getChildCount();
        int offset = 0;
        int l2 = 0;
        int t2 = 0;
        if (orientation == LinearLayout.HORIZONTAL) {
            // Free space along the axis divided by the visible count; e.g. width 300, content 140
            // and two children give an offset of 80.
            offset = (((r - l) - contentWidth) / visibleChildCount);
        } else if (orientation == LinearLayout.VERTICAL) {
            offset = ((b - t) - contentHeight) / visibleChildCount;
        }

        // Starting at minus half a gap puts the first child half a gap in. With offset 80 the
        // children land at 40–120 and 200–260, leaving 40 at the end.
        l2 -= (offset / 2);
        t2 -= (offset / 2);
        for (int index = 0; index < count; index++) {
            View child = getChildAt(index);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            if (orientation == LinearLayout.HORIZONTAL) {
                l2 += offset;
                int width = child.getMeasuredWidth();
                // Across the axis each child starts at 0 and takes its measured size.
                child.layout(l2, 0, l2 + width, child.getMeasuredHeight());
                l2 += width;
            } else if (orientation == LinearLayout.VERTICAL) {
                t2 += offset;
                int height = child.getMeasuredHeight();
                child.layout(0, t2, child.getMeasuredWidth(), t2 + height);
                t2 += height;
            }
        }
    }
}
