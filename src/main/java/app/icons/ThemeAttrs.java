/*
 * Holds styleable attribute arrays as int arrays. Some are literal lists of attribute resource
 * ids. The rest alias the generated R.styleable arrays of the app's custom views, with comments
 * giving what each index holds. Code reading styled attributes refers to a value by its position
 * in one of these arrays, so each array's order is part of its contract.
 */
package app.icons;

public final class ThemeAttrs {
	/**
	 * A value's index in the styled-attribute result equals its position here. Inserting, removing
	 * or reordering an id shifts every later index, and any code reading by the old index would
	 * then get a different attribute.
	 */
	public static final int[] tabAttrs = {
			2130969196,
			2130969198
	};

	public static final int[] chipAttrs = {
			2130969199
	};

	public static final int[] cardAttrs = {
			2130969250
	};

	/**
	 * Five ids, so valid indices run from 0 to 4.
	 */
	public static final int[] toolbarAttrs = {
			16842948,
			2130969010,
			2130969035,
			2130969036,
			2130969500
	};

	public static final int[] buttonAttrs = {
			2130968939
	};

	public static final int[] switchAttrs = {
			2130969636
	};

	public static final int[] dialogAttrs = {
			2130968776,
			2130968965
	};

	public static final int[] sliderAttrs = {
			2130968619,
			2130968655,
			2130969218,
			2130969386,
			2130969487,
			2130969593
	};

	public static final int[] menuAttrs = {
			2130968660,
			2130969437
	};

	public static final int[] calendarAttrs = {
			2130968982,
			2130968983,
			2130968984,
			2130968985
	};

	/**
	 * Twenty-six ids, the longest literal array here. Indices 0 through 25 are each fixed by
	 * position, so any edit must keep the order.
	 */
	public static final int[] listAttrs = {
			16842964,
			16842973,
			16843039,
			2130969014,
			2130969109,
			2130969219,
			2130969221,
			2130969223,
			2130969224,
			2130969225,
			2130969226,
			2130969229,
			2130969230,
			2130969231,
			2130969232,
			2130969233,
			2130969234,
			2130969235,
			2130969239,
			2130969242,
			2130969438,
			2130969466,
			2130969467,
			2130969468,
			2130969469,
			2130969470
	};

	/**
	 * Ten ids; readers use indices 0 to 9.
	 */
	public static final int[] progressAttrs = {
			2130969471,
			2130969472,
			2130969473,
			2130969474,
			2130969492,
			2130969495,
			2130969496,
			2130969497,
			2130969498,
			2130969499
	};

	public static final int[] tooltipAttrs = {
			2130969513,
			2130969514,
			2130969515,
			2130969516,
			2130969517,
			2130969518
	};

	public static final int[] popupAttrs = {
			2130969245
	};

	public static final int[] imageAttrs = {
			2130969055,
			2130969056,
			2130969057,
			2130969058,
			2130969059,
			2130969566,
			2130969815
	};

	/**
	 * Fifteen ids; readers use indices 0 to 14.
	 */
	public static final int[] textAttrs = {
			2130969825,
			2130969827,
			2130969828,
			2130969829,
			2130969830,
			2130969831,
			2130969832,
			2130969836,
			2130969838,
			2130969839,
			2130969840,
			2130969841,
			2130969842,
			2130969843,
			2130969844
	};

	public static final int[] spinnerAttrs = {
			2130968909,
			2130969212
	};

	public static final int[] rangeAttrs = {
			2130969733
	};

	public static final int[] badgeAttrs = {
			2130968991,
			2130968995,
			2130968996,
			2130969006
	};

	public static final int[] sheetAttrs = {
			2130969193,
			2130969542,
			2130969745
	};

	/**
	 * This and the following fields share the same array instance as R.styleable. final fixes only
	 * the reference, so any write to an element is seen through both names.
	 */
	public static final int[] navigationDrawerAttrs = com.ralrevex.orionandroid.R.styleable.NavigationDrawer;

	/** VectorCompatEditText's compound drawables (0 bottom, 1 left, 2 right, 3 top). */
	public static final int[] compoundDrawableAttrs = com.ralrevex.orionandroid.R.styleable.CompoundDrawableCompat;

	/** OfflinePanel's styleable: pause/resume texts 0-3, info icon 4, side paddings 5-6, space text formats 7-8, warning icon 9. */
	public static final int[] OfflinePanel = com.ralrevex.orionandroid.R.styleable.OfflinePanel;

	/** RippleFrameLayout's styleable: colour 0, start delay 1, duration 2, fade duration 3, final/initial radius 4-5, life time 6, fade mode 7, x offset and factor 8-9, y offset and factor 11-12, scale 13, count 14 (10 is not read). */
	public static final int[] rippleFrameLayoutAttrs = com.ralrevex.orionandroid.R.styleable.RippleFrameLayout;

	/** DaypassActiveView's styleable: icon size 0. */
	public static final int[] daypassActiveViewAttrs = com.ralrevex.orionandroid.R.styleable.DaypassActiveView;

	/** MediumActionButton's styleable: inner button background 0, label text appearance 1. */
	public static final int[] MediumActionButton = com.ralrevex.orionandroid.R.styleable.MediumActionButton;

	/** RemoteColorKeyButton's styleable: key colour 0. */
	public static final int[] remoteColorKeyButtonAttrs = com.ralrevex.orionandroid.R.styleable.RemoteColorKeyButton;
}
