/*
 * Screen utilities for activities: deduces the current orientation from display rotation and size,
 * requests an orientation, and tests whether a point falls inside a view on screen.
 */
package com.ralrevex.orionandroid.ui.helper;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import by.eltafen.android.xcore.utils.Log;

public class ScreenHelper
{
	private static final String TAG = "ScreenHelper";

	/**
	 * Infers the natural orientation first: a portrait-natural device is taller than wide at 0 or
	 * 180 degrees and wider than tall at 90 or 270. Example: rotation 90 with 1920x1080 metrics
	 * counts as portrait-natural and returns ORIENTATION_LANDSCAPE.
	 */
	public static int getScreenOrientation(Activity activity)
	{
		int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		int orientation;
		// if the device's natural orientation is portrait:
		if ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && height > width || (rotation == Surface.ROTATION_90
				|| rotation == Surface.ROTATION_270) && width > height)
		{
			switch (rotation)
			{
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
				default:
					orientation = Configuration.ORIENTATION_PORTRAIT;
					break;
			}
		}
		// if the device's natural orientation is landscape or if the device is square:
		else
		{
			// Equal width and height land here, so a square display reports landscape at 0 and 180
			// degrees.
			switch (rotation)
			{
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
	 * A null activity is logged as an error rather than causing an exception.
	 */
	public static void setOrientation(Activity activity, int orientation)
	{
		Log.d(TAG, "setOrientation activity:" + activity + " orientation:" + orientation);
		if (activity == null)
		{
			Log.e(TAG, "Activity is null");
		}
		else
		{
			activity.setRequestedOrientation(orientation);
		}
	}

	/**
	 * Builds the view's screen rectangle from getLocationOnScreen plus its size; Rect.contains
	 * includes the left and top edges but not the right and bottom ones. A null view gives false.
	 */
	public static boolean containPoint(View view, int x, int y)
	{
		boolean result = false;
		if (view != null)
		{
			int[] loc = new int[2];
			view.getLocationOnScreen(loc);
			int left = loc[0];
			int right = left + view.getWidth();
			int top = loc[1];
			int bottom = top + view.getHeight();

			Rect region = new Rect();
			region.set(left, top, right, bottom);
			result = region.contains(x, y);
		}
		return result;
	}

	public static boolean isPointInView(MotionEvent event, View view)
	{
		// The event coordinates are truncated to int before the test.
		return view != null && containPoint(view, (int) event.getX(), (int) event.getY());
	}
}
