/*
 * Static screen utilities for activities and views. They work out the current orientation from
 * display rotation and pixel size, request an orientation only while the activity is still alive,
 * and hit-test a point against a view's on-screen rectangle. The methods share no state and read
 * everything from the activity or view passed in.
 */
package com.ralrevex.orionandroid.ui.base.helper;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.support.annotation.IntDef;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import by.eltafen.android.xcore.utils.Log;

import com.ralrevex.horizon.common.util.UiUtil;
import com.ralrevex.orionandroid.HorizonConfig;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class ScreenHelper {

    /**
     * Restricts orientation arguments to the three listed ActivityInfo constants, and only at
     * compile time, because source retention drops the annotation from class files.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            , ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            , ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED})
    public @interface Orientation {
    }

    /**
     * Returns a Configuration.ORIENTATION_* value rather than an ActivityInfo constant. Rotation
     * and size together reveal the natural orientation: a portrait-natural phone at ROTATION_90
     * reports width > height, so it takes the first branch and yields landscape.
     */
    public static int getScreenOrientation(Activity activity) {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int orientation;
        // if the device's natural orientation is portrait:
        if ((rotation == Surface.ROTATION_0
                || rotation == Surface.ROTATION_180) && height > width ||
                (rotation == Surface.ROTATION_90
                        || rotation == Surface.ROTATION_270) && width > height) {
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = Configuration.ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    orientation = Configuration.ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    orientation = Configuration.ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    orientation = Configuration.ORIENTATION_LANDSCAPE;
                    break;
                // An unexpected rotation value falls back to the natural orientation of the
                // branch.
                default:
                    orientation = Configuration.ORIENTATION_PORTRAIT;
                    break;
            }
            // if the device's natural orientation is landscape or if the device
            // is square:
        } else {
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = Configuration.ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_90:
                    orientation = Configuration.ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    orientation = Configuration.ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    orientation = Configuration.ORIENTATION_PORTRAIT;
                    break;
                default:
                    orientation = Configuration.ORIENTATION_LANDSCAPE;
                    break;
            }
        }
        return orientation;
    }

    /**
     * Nothing is requested when the activity is null, finishing, destroyed, or when the config
     * reports a large device. The version check guards isDestroyed, which exists only from API 17.
     */
    public static void setOrientation(Activity activity, @Orientation int orientation) {
        Log.d("ScreenHelper", "setOrientation activity:" + activity + " orientation:" + orientation);
        if (activity == null) {
            Log.e("ScreenHelper", "Activity is null");
        } else {
            if (!activity.isFinishing() && (!UiUtil.hasJellyBeanMR1() || !activity.isDestroyed())) {
                if (!HorizonConfig.getInstance().isLarge()) {
                    activity.setRequestedOrientation(orientation);
                }
            }
        }
    }

    /**
     * Bounds are the screen location plus width and height. Rect.contains includes left and top
     * but excludes right and bottom. For a view at (100,200) sized 50x40, the point (150,240) is
     * outside. A null view yields false.
     */
    public static boolean containPoint(View view, int x, int y) {
        boolean result = false;
        if (view != null) {
            int[] l = new int[2];
            view.getLocationOnScreen(l);
            int left = l[0];
            int right = left + view.getWidth();
            int top = l[1];
            int bottom = top + view.getHeight();
            Rect rect = new Rect();
            rect.set(left, top, right, bottom);
            result = rect.contains(x, y);
        }
        return result;
    }

    /**
     * The event's float coordinates are truncated to int before the test, and a null view
     * short-circuits to false.
     */
    public static boolean isPointInView(MotionEvent event, View view) {
        return view != null && containPoint(view, (int) event.getX(), (int) event.getY());
    }

}
