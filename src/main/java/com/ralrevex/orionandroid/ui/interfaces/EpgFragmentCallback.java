package com.ralrevex.orionandroid.ui.interfaces;

/**
 * Called with a changed date; time is a boxed Long.
 */
public interface EpgFragmentCallback {

	public void onUpdateDate(Long time);

}
