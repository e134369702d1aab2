package com.ralrevex.orionandroid.ui.playernew;

import android.view.View;

/** Reports an icon click with the seek bar's level to the view's control listener. */
final class VolumeIconClickListener implements View.OnClickListener {
	private final VolumeControlView view;

	VolumeIconClickListener(VolumeControlView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.controlListener != null) {
			view.controlListener.onVolumeIconClicked(view.volumeSeekBar.getProgress());
		}
	}
}
