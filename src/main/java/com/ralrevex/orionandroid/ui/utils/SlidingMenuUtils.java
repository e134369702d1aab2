/*
 * Switches the edge touch zone of a BaseMenuActivity's CustomSlidingPaneLayout between off and its
 * standard width; any other activity, or a null one, is left alone.
 */
package com.ralrevex.orionandroid.ui.utils;

import android.app.Activity;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.BaseMenuActivity;
import com.ralrevex.orionandroid.ui.view.CustomSlidingPaneLayout;
import com.ralrevex.orionandroid.ui.view.tooltip.UiUtil;

public final class SlidingMenuUtils {

    /**
     * Setting offset 0 means the closed pane intercepts no touch at x zero or more, and
     * showContent is then called on the activity.
     */
    public static void setTouchModeNone(Activity activity) {
        if (activity != null && activity instanceof BaseMenuActivity) {
            BaseMenuActivity baseMenuActivity = (BaseMenuActivity) activity;
            CustomSlidingPaneLayout sm = (CustomSlidingPaneLayout) baseMenuActivity.getSlidingMenu();
            if (sm != null) {
                sm.setOffset(0);
                baseMenuActivity.showContent();
            }
        }
    }
    
    /**
     * Restores the same touch_zone_width pixel value that the layout reads in initTouchZones.
     */
    public static void setTouchModeMargin(Activity activity) {
        if (activity != null && activity instanceof BaseMenuActivity) {
            BaseMenuActivity baseMenuActivity = (BaseMenuActivity) activity;
            CustomSlidingPaneLayout sm = (CustomSlidingPaneLayout) baseMenuActivity.getSlidingMenu();
            if (sm != null) {
                sm.setOffset(UiUtil.dimenToPx(activity, R.dimen.touch_zone_width));
            }
        }
    }

}
