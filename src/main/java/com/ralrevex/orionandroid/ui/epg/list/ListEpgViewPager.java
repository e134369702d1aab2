package com.ralrevex.orionandroid.ui.epg.list;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/** The list guide's channel pager; a page change scrolls over the duration set with setCustomDuration. */
public class ListEpgViewPager extends ViewPager {

    public ListEpgViewPager(Context context) {
        super(context);
    }

    public ListEpgViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** ViewPager keeps its scroller private, so a scroller with the fixed duration is put in its place. */
    public void setCustomDuration(final int duration) {
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(this, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignoredDuration) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // the pager keeps its own duration
        }
    }
}
