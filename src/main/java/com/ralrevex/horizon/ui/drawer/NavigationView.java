/*
 * Side navigation panel holding a list of menu entries and an optional hamburger button whose icon
 * morphs between a menu icon and a back arrow. A single progress value from 0 to 1 drives both the
 * drawable's morph and the opacity of every TextView found under the panel. That value can be set
 * directly, is applied on each measure pass, or is fed frame by frame from an animator through
 * animatorUpdateListener. The adapter may be set before or after the view is attached, and
 * whichever happens second binds it to the list and rescans the text views. navigationType records
 * for callers which state the button is in.
 */
package com.ralrevex.horizon.ui.drawer;

import androidx.appcompat.widget.TintTypedArray;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import viewsupport.ViewSupport;

import com.ralrevex.orionandroid.R;

import lazy.LazyValue;

import navigation.NavigationAdapter;
import sliding.Drawer;
import navigation.NavigationViewDelegate;

import java.util.ArrayList;
import java.util.List;

import di.inject.DependencyResolver;

import app.metrics.StringCatalog;

import app.fragment.AppUtilsKt;

import app.accessibility3.ButtonRoleDelegate;

import app.icons.ThemeAttrs;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

public class NavigationView extends RelativeLayout implements Drawer.ChangeListener {

    /**
     * The constructor reads this at once to load the expanded and collapsed labels that become the
     * button's content descriptions.
     */
    public final LazyValue<StringCatalog> settings = DependencyResolver.inject(StringCatalog.class, null, null, 6);

    public View hamburgerView;
    public AppCompatImageView hamburgerIconView;

    public RecyclerView recyclerView;
    public NavigationAdapter adapter;

    public NavigationAdapter.OnItemClickListener onItemClickListener;
    public DrawerArrowDrawable hamburgerDrawable;
    /**
     * Filled by collectTextViews and faded by onMeasure. It is cleared before each rescan, so
     * re-attaching or swapping adapters does not add the same views twice.
     */
    public final List<TextView> menuItemTextViews = new ArrayList<>();

    /**
     * Set again on every attach and detach, so the next measure runs the one-time step in
     * onMeasure.
     */
    public boolean firstMeasure = true;
    public float progress;
    public boolean animationEnabled;
    public boolean menuIconEnabled = true;
    public boolean navigationLocked;
    public final boolean hamburgerEnabled;
    /**
     * 0 when there is no hamburger, 1 at progress 1, 2 at progress 0 (also the value set on attach
     * when the hamburger exists), 3 anywhere in between.
     */
    public int navigationType;

    public String expandedDescription;
    public String collapsedDescription;
    public int hamburgerActiveColor;
    public int hamburgerInactiveColor;

    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("RestrictedApi")
    public NavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TintTypedArray typedAttrs = TintTypedArray.obtainStyledAttributes(getContext(), attrs, ThemeAttrs.listAttrs, defStyleAttr, 0);
        // index 22: whether the hamburger button is shown
        hamburgerEnabled = typedAttrs.getBoolean(22, false);
        typedAttrs.recycle();

        ViewSupport.setDelegate(this, new NavigationViewDelegate(this));

        StringCatalog.CatalogText text = settings.getValue().getCatalogText();
        collapsedDescription = text.getCollapsedMenuLabel();
        expandedDescription = text.getExpandedMenuLabel();
    }

    /**
     * Walks the hierarchy depth-first and appends every TextView it reaches, including those
     * inside the list's item views and the hamburger, not only the menu labels. Nested groups are
     * searched rather than added.
     */
    public final void collectTextViews(ViewGroup viewGroup) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof ViewGroup) {
                collectTextViews((ViewGroup) childAt);
            } else if (childAt instanceof TextView) {
                menuItemTextViews.add((TextView) childAt);
            }
        }
    }

    public NavigationAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentNavigationType() {
        return navigationType;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        firstMeasure = true;
        recyclerView = (RecyclerView) findViewById(R.id.list_items);
        recyclerView.setItemAnimator(null);

        hamburgerView = findViewById(R.id.hamburger);

        if (hamburgerView != null) {
            // Without the hamburger, the button is hidden and navigationType is 0. With it, the
            // button starts in state 2, the same value setNavigationButtonAnimationProgress gives
            // at progress 0.
            if (!hamburgerEnabled) {
                navigationType = 0;
                hamburgerView.setVisibility(GONE);
            } else {
                navigationType = 2;

                hamburgerIconView = hamburgerView.findViewById(com.conviva.sdk.R.id.icon);

                hamburgerDrawable = new DrawerArrowDrawable(getContext());
                Resources res = getResources();
                hamburgerDrawable.setBarThickness(res.getDimensionPixelSize(R.dimen.hamburger_bar_thickness));
                float gapSize = res.getDimensionPixelSize(R.dimen.hamburger_gap_size);
                // Gap and bar length are written, and the drawable redrawn, only when the
                // dimension differs from the drawable's current value.
                if (gapSize != hamburgerDrawable.getGapSize()) {
                    hamburgerDrawable.setGapSize(gapSize);
                    hamburgerDrawable.invalidateSelf();
                }
                float barWidth = res.getDimensionPixelSize(R.dimen.hamburger_width);
                if (hamburgerDrawable.getBarLength() != barWidth) {
                    hamburgerDrawable.setBarLength(barWidth);
                    hamburgerDrawable.invalidateSelf();
                }
                // This tint is replaced straight away by setHamburgerIconEnabled below, which
                // picks the active or inactive color. That call needs hamburgerIconView and both
                // colors set first, so it must stay after them.
                hamburgerDrawable.setColor(res.getColor(R.color.selector_menu_item_tint));
                hamburgerActiveColor = res.getColor(R.color.Moonlight);
                hamburgerInactiveColor = res.getColor(R.color.MoonlightOpacity30);

                hamburgerIconView.setImageDrawable(hamburgerDrawable);

                // Applies the state stored by setMenuIconEnabled, which may have been called
                // before attach, when the icon did not yet exist.
                setHamburgerIconEnabled(menuIconEnabled);

                AppUtilsKt.applyAccessibilityDelegate(hamburgerView, new ButtonRoleDelegate());
            }
        }

        // Binds an adapter that was set before attach. The rescan is posted so that it runs after
        // the current pass, once the list has had a chance to create its item views; scanning
        // right away could miss them.
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    menuItemTextViews.clear();
                    collectTextViews(NavigationView.this);
                }
            });
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        firstMeasure = true;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Once per attach, the view is measured an extra time before the fade is applied. Without
        // the hamburger, progress is forced to 1, so the labels are fully opaque.
        if (firstMeasure) {
            firstMeasure = false;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            if (!hamburgerEnabled) {
                progress = 1.0f;
            }
        }

        // While animationEnabled is true, the button is left to animatorUpdateListener; otherwise
        // the stored progress is pushed to it on each measure.
        if (!animationEnabled) {
            setNavigationButtonAnimationProgress(progress);
        }

        // Label opacity equals progress: at 0.0 labels are invisible, at 0.5 half transparent, and
        // at 1.0 opaque.
        for (View lTextView : menuItemTextViews) {
            lTextView.setAlpha(progress);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void setHamburgerContentDescription(CharSequence description) {
        if (hamburgerView != null) {
            hamburgerView.setContentDescription(description);
        }
    }

    private void setHamburgerIconEnabled(boolean enabled) {
        if (hamburgerIconView != null) {
            hamburgerIconView.setEnabled(enabled);
            hamburgerDrawable.setColor(enabled ? hamburgerActiveColor : hamburgerInactiveColor);
        }
    }

    /**
     * pAdapter must not be null. The adapter's listener forwards to whatever onItemClickListener
     * holds at click time, so setOnItemClickListener may come before or after this call. If the
     * list has not been found yet, onAttachedToWindow binds the adapter later.
     */
    public void setAdapter(NavigationAdapter pAdapter) {
        adapter = pAdapter;
        pAdapter.itemClickListener = new NavigationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        };
        if (recyclerView != null) {
            recyclerView.setAdapter(pAdapter);
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    menuItemTextViews.clear();
                    collectTextViews(NavigationView.this);
                }
            });
        }
    }

    /**
     * Only stores the value; the button and labels pick it up on the next measure pass.
     */
    public void setBeginProgress(float progress) {
        this.progress = progress;
    }

    public void setMenuIconEnabled(boolean enabled) {
        menuIconEnabled = enabled;
        setHamburgerIconEnabled(enabled);
    }

    /**
     * States are chosen by exact float comparison. 1.0 gives state 1 with the expanded label, 0.0
     * gives state 2 with the collapsed label, and a value such as 0.999 gives state 3 and leaves
     * the content description unchanged.
     */
    public void setNavigationButtonAnimationProgress(float lProgress) {
        if (!hamburgerEnabled) {
            navigationType = 0;
        } else if (lProgress == 1.0f) {
            navigationType = 1;
            setHamburgerContentDescription(expandedDescription);
        } else if (lProgress == 0.0f) {
            navigationType = 2;
            setHamburgerContentDescription(collapsedDescription);
        } else {
            navigationType = 3;
        }

        // The drawable is updated and redrawn only when its progress actually changes, so repeated
        // measures with the same value do no drawing work.
        if (hamburgerDrawable != null && hamburgerDrawable.getProgress() != lProgress) {
            hamburgerDrawable.setProgress(lProgress);
            hamburgerDrawable.invalidateSelf();
        }
    }

    /** The button shows the back arrow (the drawable at progress 1) unless locked. */
    public void setBackNavigation() {
        setNavigationIconProgress(1.0f);
    }

    /** The button shows the menu icon (the drawable at progress 0) unless locked. */
    public void setMenuNavigation() {
        setNavigationIconProgress(0.0f);
    }

    /** Until unlockNavigation, setBackNavigation and setMenuNavigation leave the button as it is. */
    public void lockNavigation() {
        navigationLocked = true;
    }

    public void unlockNavigation() {
        navigationLocked = false;
    }

    /**
     * Changes only the drawable; navigationType and the content description are left as they were.
     */
    private void setNavigationIconProgress(float iconProgress) {
        if (!navigationLocked && hamburgerDrawable != null) {
            hamburgerDrawable.setProgress(iconProgress);
        }
    }

    public void setOnItemClickListener(NavigationAdapter.OnItemClickListener pOnItemClickListener) {
        onItemClickListener = pOnItemClickListener;
    }

    /**
     * Expects an animator that produces Float values, such as one from ValueAnimator.ofFloat. Each
     * frame goes through the same state and drawable update as a measure pass.
     */
    public final ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            setNavigationButtonAnimationProgress((float) animation.getAnimatedValue());
        }
    };
}
