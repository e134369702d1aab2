/*
 * Sliding pane that limits where a drag can begin and closes an open menu on touches past a
 * threshold. While closed, only touches whose x lies left of offset reach the normal intercept
 * logic. While open, touches right of closeThreshold are taken over and trigger a delayed close.
 * Both widths are read from dimension resources in pixels, and offset can be changed later through
 * setOffset.
 */
package com.ralrevex.orionandroid.ui.view;

import android.content.Context;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ralrevex.orionandroid.CrashSender;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.view.tooltip.UiUtil;

import unnamed.CloseMenuRunnable;

public class CustomSlidingPaneLayout extends SlidingPaneLayout {

    /**
     * Delay in milliseconds before the close runnable runs.
     */
    public static final long DELAY = 100;

    private final Runnable closeMenuRunnable = new CloseMenuRunnable(CustomSlidingPaneLayout.this);

    private int offset;
    private int closeThreshold;
    
    public CustomSlidingPaneLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTouchZones();
    }
    
    public CustomSlidingPaneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchZones();
    }

    public CustomSlidingPaneLayout(Context context) {
        super(context);
        initTouchZones();
    }
    
    public void setOffset(int offset) {
        this.offset = offset;
    }
    
    /**
     * Exceptions thrown by the base handling are logged, and the event is still reported as
     * consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (Exception e) {
            CrashSender.logException(e);
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (isOpen()) {
            // touches beyond the threshold schedule closing of the open menu
            if (event.getX() > closeThreshold) {
                // Removing before reposting keeps at most one close pending, so a run of events
                // ends in a single close 100 ms after the last one.
                removeCallbacks(closeMenuRunnable);
                postDelayed(closeMenuRunnable, DELAY);
            } else {
                return super.onInterceptTouchEvent(event);
            }
        } else {
            // a closed menu only reacts to touches inside the edge zone
            try {
                if (event != null && event.getX() < offset) {
                    return super.onInterceptTouchEvent(event);
                }
                return false;
            } catch (Exception e) {
                CrashSender.logException(e);
                return false;
            }
        }
        return true;
    }
    
    private void initTouchZones() {
        Context context = getContext();
        offset = UiUtil.dimenToPx(context, R.dimen.touch_zone_width);
        closeThreshold = UiUtil.dimenToPx(context, R.dimen.menu_close_threshold);
    }

}
