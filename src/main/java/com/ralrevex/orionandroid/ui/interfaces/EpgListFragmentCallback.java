package com.ralrevex.orionandroid.ui.interfaces;

import android.view.View;

/**
 * Date-change callback that also passes the related view.
 */
public interface EpgListFragmentCallback {

	public void onUpdateDate(Long time, View view);
}
