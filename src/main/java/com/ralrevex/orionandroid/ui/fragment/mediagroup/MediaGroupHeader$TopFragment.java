/*
 * Host-supplied flag that the header stores and exposes through getTopFragment.
 */
package com.ralrevex.orionandroid.ui.fragment.mediagroup;

public interface MediaGroupHeader$TopFragment {

	boolean isLandingTop();

}
