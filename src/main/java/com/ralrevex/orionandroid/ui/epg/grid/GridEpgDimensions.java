/*
 * Holds EPG grid measurements as static fields shared across the program, with no instance state.
 * MARGIN is fixed once at class load from the large-screen flag, to 2 or 1.5. The other fields are
 * assigned outside this class and partly reset by invalidate.
 */
package com.ralrevex.orionandroid.ui.epg.grid;

import com.ralrevex.orionandroid.HorizonConfig;

public class GridEpgDimensions {

	public static final float MARGIN =  HorizonConfig.getInstance().isLarge() ? 2f : 1.5f;
	/**
	 * 60 * 1000 = 60,000 milliseconds.
	 */
	public static final int MS_IN_MINUTE = 60 * 1000;
	public static final int SMALL_MINUTES_ON_SCREEN = 120;
	public static final int LARGE_MINUTES_ON_SCREEN = 160;

	protected static final double LARGE_PERCENT_OF_SCREEN_FOR_CHANNELS = 0.1d;
	protected static final double SMALL_PERCENT_OF_SCREEN_FOR_CHANNELS = 0.16d;

	protected static final int LARGE_ROW_HEIGHT = 68;
	protected static final int SMALL_ROW_HEIGHT = 60;

	protected static int rowHeight;

	protected static int viewHeight;

	protected static float topMenuHeight;

	protected static float topMenuPadding;

	protected static float timeLineWidth;

	protected static float timeLineRectWidth;

	protected static int viewWidth;

	protected static int minuteWidth;

	protected static int rowHeightOneThird;

	public static int channelWidth;

	public static int minWidthOfCell;

	public static int marginDpFive;

	public static int marginDpDouble;

	public static int marginDpTriple;

	public static int marginDpQuad;

	public static int marginDp;

	public static int maxWidthDpLogo;

	public static int maxHeightDpLogo;

	protected static float liveStreamIndicatorWidth;

	protected static float liveStreamIndicatorHeight;

	public static String liveStream;

	protected static long guideMaxFuture;

	protected static long guideStartTime;

	/**
	 * Zeroes only eight fields; minuteWidth, rowHeightOneThird, the margins other than marginDp,
	 * the logo sizes and the live-stream values keep their last values.
	 */
	public static void invalidate() {
		rowHeight = 0;
		topMenuHeight = 0;
		viewWidth = 0;
		viewHeight = 0;
		channelWidth = 0;
		marginDp = 0;
		guideStartTime = 0;
		guideMaxFuture = 0;
	}
}
