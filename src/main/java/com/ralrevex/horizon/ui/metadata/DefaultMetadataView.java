/*
 * Sets up a RecyclerView that lays out metadata items as flowing content. The constructor disables
 * nested scrolling, item animation, overscroll and focus, and adds an item decoration sized from a
 * dimension resource. Subclasses supply the builder through getMetadataBuilder() and can change
 * the spacing resource by overriding getLineSpacingRes().
 */
package com.ralrevex.horizon.ui.metadata;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.ralrevex.orionandroid.R;

import app.accessibility3.DisabledAccessibilityDelegate;
import ui.decoration.EdgeItemDecoration;
import app.a11y.DefaultAccessibilityDelegate;
import app.fragment.AppUtilsKt;
import app.playback.ViewUtils;
import app.recycler3.ItemsListener;

public abstract class DefaultMetadataView<T, M> extends RecyclerView implements ItemsListener<M> {
    public int lineSpacing = -1;
    /**
     * This initializer runs after RecyclerView's constructor but before this class's constructor
     * body. A subclass's getMetadataBuilder() therefore runs before that subclass's own fields are
     * assigned, and it must not depend on them.
     */
    public T builder = getMetadataBuilder();

    @SuppressWarnings("UnusedDeclaration")
    public DefaultMetadataView(final Context context) {
        this(context, null);
    }

    @SuppressWarnings("UnusedDeclaration")
    public DefaultMetadataView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultMetadataView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setNestedScrollingEnabled(false);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
        layoutManager.setFlexDirection(0);
        setLayoutManager(layoutManager);
        setItemAnimator(null);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setAccessibilityDelegate(new DisabledAccessibilityDelegate());
        // Field initializers run before this body, so lineSpacing still holds -1 here and the
        // pixel size is always loaded from getLineSpacingRes().
        if (lineSpacing < 0) {
            lineSpacing = ViewUtils.getDimensionPixelSizeOrZero(context, getLineSpacingRes());
        }
        addItemDecoration(new EdgeItemDecoration(0, 0, lineSpacing));
        setFocusable(false);
        AppUtilsKt.applyAccessibilityDelegate(this, new DefaultAccessibilityDelegate());
    }

    public T getBuilder() {
        return builder;
    }

    public int getLineSpacingRes() {
        return R.dimen.title_card_metadata_internal_spacing;
    }

    public abstract T getMetadataBuilder();
}
