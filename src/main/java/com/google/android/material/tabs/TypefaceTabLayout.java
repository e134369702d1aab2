/*
 * Extends the Material TabLayout so that each newly added tab gets a resource font and a
 * colour-state-list text colour, and the first tab also gets a left margin. Both constructors load
 * the font into the public typeface field before any tab can be added. addTab lets the superclass
 * insert the tab, then finds its view in the strip and restyles that view's direct children.
 * setEnabled pushes the flag down to every tab view, and selectTab always delegates with true.
 */
package com.google.android.material.tabs;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import app.fragment.ViewFragmentKt;

import app.playback.ViewUtils;

public class TypefaceTabLayout extends TabLayout {

    /**
     * Read on every addTab call, so replacing it affects only tabs added afterwards.
     */
    public Typeface typeface;

    public TypefaceTabLayout(Context context) {
        super(context);
        this.typeface = ResourcesCompat.getFont(this.getContext(), com.ralrevex.orionandroid.R.font.interstate_pro_light);
    }

    public TypefaceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.typeface = ResourcesCompat.getFont(this.getContext(), com.ralrevex.orionandroid.R.font.interstate_pro_light);
    }

    @Override
    public void addTab(Tab tab, boolean z) {
        super.addTab(tab, z);
        ViewGroup vg = (ViewGroup) getChildAt(0);
        // The tab strip is child 0. Only the tab view at index tab.getPosition() is restyled, and a left
        // margin is added only when that index is 0.
        ViewGroup tabView = (ViewGroup) vg.getChildAt(tab.getPosition());
        if (tab.getPosition() == 0) {
            ((ViewGroup.MarginLayoutParams) tabView.getLayoutParams()).leftMargin = ViewUtils.getDimensionPixelSizeOrZero(this.getContext(), com.ralrevex.orionandroid.R.dimen.tabs_left_margin);
        }
        // Only direct TextView children are styled; text nested inside another container inside
        // the tab view keeps its default look.
        for (int i = 0, size = tabView.getChildCount(); i < size; i++) {
            View child = tabView.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(this.typeface, 0);
                ((TextView) child).setTextColor(ViewFragmentKt.getColorStateList(this, com.ralrevex.orionandroid.R.color.selector_tab));
            }
        }
    }

    @Override
    public void selectTab(Tab tab) {
        // Routes the one-argument form to the two-argument overload, passing true for the second
        // argument.
        selectTab(tab, true);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        View firstChild = getChildAt(0);
        // The instanceof check means a strip that is absent or not a ViewGroup leaves only this
        // layout toggled.
        if (firstChild instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) firstChild;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View tabView = viewGroup.getChildAt(i);
                if (tabView != null) {
                    tabView.setEnabled(enabled);
                }
            }
        }
    }
}
