package com.ralrevex.m4w.ui.tracking;

import android.content.Context;
import android.util.Log;

import com.ralrevex.m4w.ui.utils.DeviceTypeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class OmniturePathHolder implements IOmniturePathHolder, com.ralrevex.m4w.coredi.utils.IOmniturePathHolder {
	private static final String TAG = OmniturePathHolder.class.getSimpleName();

	public static final Map<String, String> FRAGMENT_TAG_TO_OMNITURE_ID_MAPPER = new HashMap<String, String>();

	public static final List<String> IGNORE_TRACK_PAGE_LIST = new ArrayList<String>();
	public static final List<String> IGNORE_PREV_PAGE_LIST = new ArrayList<String>();

	static {
		FRAGMENT_TAG_TO_OMNITURE_ID_MAPPER.put("M4WVideoGridFragment",
				"Grid");
		FRAGMENT_TAG_TO_OMNITURE_ID_MAPPER.put("M4WChannelsGridFragment",
				"Grid");
		FRAGMENT_TAG_TO_OMNITURE_ID_MAPPER.put("M4WPlayerFragment",
				"Player");
		FRAGMENT_TAG_TO_OMNITURE_ID_MAPPER.put("M4WTitlecardFragment",
				"Titlecard");

		IGNORE_TRACK_PAGE_LIST.add("Player");
		IGNORE_TRACK_PAGE_LIST.add("M4WCategoriesPickerFragment");
		IGNORE_TRACK_PAGE_LIST.add("M4WSortPickerFragment");
		IGNORE_TRACK_PAGE_LIST.add("M4WLanguagesPickerFragment");
		IGNORE_TRACK_PAGE_LIST.add("M4WSearchFragment");
		IGNORE_TRACK_PAGE_LIST.add("M4WelcomeFragment");
		IGNORE_TRACK_PAGE_LIST.add("M4WChooseCategoryFragment");
		IGNORE_TRACK_PAGE_LIST.add("M4WRecommendChannelFragment");
		IGNORE_TRACK_PAGE_LIST.add("M4WOptInFragment");
		IGNORE_TRACK_PAGE_LIST.add("M4WDevelopmentFragment");

		IGNORE_PREV_PAGE_LIST.add("M4WCategoriesPickerFragment");
		IGNORE_PREV_PAGE_LIST.add("M4WSortPickerFragment");
		IGNORE_PREV_PAGE_LIST.add("M4WLanguagesPickerFragment");
		IGNORE_PREV_PAGE_LIST.add("M4WSearchFragment");
		IGNORE_PREV_PAGE_LIST.add("M4WelcomeFragment");
		IGNORE_PREV_PAGE_LIST.add("M4WChooseCategoryFragment");
		IGNORE_PREV_PAGE_LIST.add("M4WRecommendChannelFragment");
		IGNORE_PREV_PAGE_LIST.add("M4WOptInFragment");
		IGNORE_PREV_PAGE_LIST.add("M4WDevelopmentFragment");
	}

	private LinkedList<String> mLevelList = new LinkedList<String>();
	private String mPlatform;
	private String mChannelTitle;

	@Override
	public final void init(Context context) {
		if (DeviceTypeUtil.isLarge()) {
			mPlatform = String.format("%s|%s", "tablet",
					"Android");
		} else {
			mPlatform = String.format("%s|%s", "phone",
					"Android");
		}
	}

	@Override
	public final String getPlatform() {
		return mPlatform;
	}

	/**
	 * Add new level to the end of levelList
	 *
	 * @param level - new level.
	 */
    @Override
    public final void addLevel(String level) {
		mLevelList.addLast(level);
		logTrackingPath("addLevel " + level);
	}

	/**
	 * Remove levels from the end up to and including the last occurrence of <code>level</code>.
	 * Before backTo(Home2):	Home1, Home2, GridFragment, PlayerFragment, CategoriesPicker, SortPicker.
	 * After backTo(Home2):		Home1.
	 *
	 * @param level - level to go back past
	 */
    @Override
    public final void backTo(String level) {
		if (mLevelList.contains(level)) {
			while (mLevelList.size() > 0) {
				if (mLevelList.getLast().equalsIgnoreCase(level)) {
					mLevelList.removeLast();
					break;
				}
				mLevelList.removeLast();
			}
		}

		logTrackingPath("backTo " + level);
	}

	/**
	 * Remove some last levels
	 * Before backToLevel: 		Home, Home, Home, Home.
	 * After backToLevel(3):	Home, Home, Home.
	 *
	 * @param level - number of levels to keep
	 */
    @Override
    public final void backToLevel(int level) {
		while (mLevelList.size() > level) {
			mLevelList.removeLast();
		}

		logTrackingPath("backToLevel " + level);
	}

	/**
	 * Remove all levels from the path, start writing from new level.
	 *
	 * @param level - new level.
	 */
    public final void newRootLevel(String level) {
		mLevelList.clear();
		mLevelList.addLast(level);

		logTrackingPath("newRootLevel " + level);
	}

	/**
	 * Remove last one level.
	 * Before removeLevel:	Home1, Home2, PlayerFragment, CategoriesPicker, SortPicker.
	 * After removeLevel():	Home1, Home2, PlayerFragment, CategoriesPicker.
	 */
    @Override
    public final String removeLevel() {
		String removedLevel = mLevelList.removeLast();
		logTrackingPath("removeLevel " + removedLevel);
		return removedLevel;
	}

	private void logTrackingPath(String action) {
		Log.d(TAG, "-------------------------------------");
		Log.d(TAG, "Track path! Action: " + action);
		Iterator<String> iterator = mLevelList.iterator();
		StringBuilder path = new StringBuilder();
		while (iterator.hasNext()) {
			path.append(iterator.next()).append("/");
		}
		Log.d(TAG, "Path: " + path);
	}

    @Override
    public final void clearPath() {
		mLevelList.clear();
	}

	@Override
	public final LinkedList<String> getLevelList() {
		return (LinkedList<String>) mLevelList.clone();
	}

	@Override
	public final int count() {
		return mLevelList.size();
	}

    @Override
    public final void setChannelTitle(String channelTitle) {
		mChannelTitle = channelTitle;
	}

	@Override
	public final String getChannelTitle() {
		return mChannelTitle;
	}
}
