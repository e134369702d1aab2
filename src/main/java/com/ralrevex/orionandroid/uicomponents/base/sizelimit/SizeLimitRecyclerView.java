/*
 * Extends RecyclerView so its measured height can be capped at maxHeight, and after every measure
 * pass it reports whether items lie beyond the last fully visible one. The constructor reads
 * fadeEnabled from the first styled attribute. onMeasure then measures with or without the cap,
 * depending on unlimited. It passes the overflow result, together with fadeEnabled, fadeBottom and
 * fadeTop, to AppUtils.setDividerBackground.
 */
package com.ralrevex.orionandroid.uicomponents.base.sizelimit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.kotlin.internal.Intrinsics;
import app.fragment.ViewFragmentKt;
import app.functional2.Function1;
import functional.Unit;
import app.errors.text.AppUtils;
import app.errors.text.StyleableAttrs;

public final class SizeLimitRecyclerView extends RecyclerView {
    public int maxHeight = -1;
    public boolean fadeEnabled;
    /**
     * Evaluated when the field initializers run, while fadeEnabled is still false, so unlimited
     * starts out true and the cap in onMeasure is skipped unless a caller sets it.
     */
    public boolean unlimited = !fadeEnabled;
    public boolean fadeBottom;
    public boolean fadeTop;

    public SizeLimitRecyclerView(Context context) {
        this(context, null, 0);
        Intrinsics.checkNotNullParameter(context, "context");

    }

    public SizeLimitRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Intrinsics.checkNotNullParameter(context, "context");

    }

    public SizeLimitRecyclerView(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
        Intrinsics.checkNotNullParameter(context, "context");
        ViewFragmentKt.withStyledAttributesDefaults(this, attrs, StyleableAttrs.SizeLimitRecyclerView, i, 0, new Function1() {
            @Override // app.functional2.Function1
            public final Object invoke(Object obj) {
                TypedArray typedArray = (TypedArray) obj;
                Intrinsics.checkNotNullParameter(typedArray, "$this$withStyledAttributes");

                // Index 0 of StyleableAttrs.SizeLimitRecyclerView; it defaults to false when the
                // attribute is absent.
                fadeEnabled = typedArray.getBoolean(0, false);
                return Unit.INSTANCE;
            }
        }, 8);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (unlimited) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST));
        }
        Intrinsics.checkNotNullParameter(this, "<this>");
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        RecyclerView.Adapter adapter = getAdapter();
        boolean hasMoreItems = false;
        // Only a LinearLayoutManager can report the last completely visible position; any other
        // manager, or no adapter, leaves hasMoreItems false.
        if (adapter != null && layoutManager instanceof LinearLayoutManager) {
            int lastPosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
            RecyclerView.Adapter currentAdapter = getAdapter();
            // Example: with 10 items and position 6 the last fully shown, 6 < 9, so more items
            // exist; an empty adapter gives NO_POSITION (-1) against -1, which is false.
            if (lastPosition < (currentAdapter == null ? 0 : currentAdapter.getItemCount()) - 1) {
                hasMoreItems = true;
            }
        }
        AppUtils.setDividerBackground(this, hasMoreItems, fadeBottom, fadeTop, fadeEnabled);
    }

}
