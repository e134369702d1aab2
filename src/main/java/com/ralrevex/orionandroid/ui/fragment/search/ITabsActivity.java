/*
 * Lets a caller ask the host to switch tabs by text.
 */
package com.ralrevex.orionandroid.ui.fragment.search;

public interface ITabsActivity {

	void changeTab(String text);
}
