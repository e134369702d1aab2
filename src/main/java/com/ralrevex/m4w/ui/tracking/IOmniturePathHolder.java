package com.ralrevex.m4w.ui.tracking;

import android.content.Context;

import java.util.LinkedList;

public interface IOmniturePathHolder {
	void addLevel(String level);


	/**
	 * Remove levels from the end up to and including the last occurrence of <code>level</code>.
	 * Nothing is removed if <code>level</code> is not in the path.
	 *
	 * @param level - level to go back past
	 */
	void backTo(String level);

	/**
	 * Remove some last levels
	 * Before backToLevel: 		Home, Home, Home, Home.
	 * After backToLevel(3):	Home, Home, Home.
	 *
	 * @param level - number of levels to keep
	 */
	void backToLevel(int level);

	/**
	 * Remove the last level and return it.
	 */
	String removeLevel();

	void clearPath();

	LinkedList<String> getLevelList();

	int count();

	void setChannelTitle(String channelTitle);

	String getChannelTitle();

	void init(Context context);

	String getPlatform();
}
