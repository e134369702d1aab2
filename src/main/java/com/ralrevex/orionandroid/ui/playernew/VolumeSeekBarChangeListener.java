package com.ralrevex.orionandroid.ui.playernew;

import android.widget.SeekBar;

/** Reports the user's seek bar moves to the view's control listener: rewinding while dragging, rewinded into on release. */
final class VolumeSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
	private final VolumeControlView view;

	VolumeSeekBarChangeListener(VolumeControlView view) {
		this.view = view;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser && view.controlListener != null) {
			view.controlListener.onVolumeRewinding(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (view.controlListener != null) {
			view.controlListener.onVolumeRewindedInto(seekBar.getProgress());
		}
	}
}
