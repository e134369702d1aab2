/*
 * Compound view that inflates view_volume and shows a volume seek bar beside an icon. onCreateView
 * finds both children and attaches listeners that receive this view. volumeSeekBar and
 * controlListener are package-visible, so those listeners can read them. updateVolumeControls
 * picks the icon from the mute state and the level, then syncs the seek bar's range and progress.
 */
package com.ralrevex.orionandroid.ui.playernew;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.ralrevex.horizon.ui.base.InflateLinearLayout;
import com.ralrevex.orionandroid.R;

public class VolumeControlView extends InflateLinearLayout {

	/**
	 * Null until onCreateView runs; setWidthForSeekBar needs it to be set.
	 */
	SeekBar volumeSeekBar;
	IVolumeControlListener controlListener;

	private AppCompatImageView volumeIcon;

	public VolumeControlView(Context context) {
		super(context);
	}

	public VolumeControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VolumeControlView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public VolumeControlView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	protected void onCreateView(Context context, AttributeSet attributeSet) {
		volumeSeekBar = (SeekBar) findViewById(R.id.ocvVolumeSeekBar);
		volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekBarChangeListener(this));

		volumeIcon = (AppCompatImageView) findViewById(R.id.ocvVolumeIcon);
		volumeIcon.setOnClickListener(new VolumeIconClickListener(this));
	}

	public void setWidthForSeekBar(int width) {
		// Only the layout params change, without requesting a layout, so the new width shows on
		// the next layout pass.
		volumeSeekBar.getLayoutParams().width = width;
	}

	@Override
	protected int getViewLayout() {
		return R.layout.view_volume;
	}

	public void updateVolumeControls(boolean isMuted, long currentLevel, long maxVolume) {
		// Skips the update if it arrives before onCreateView has found the views.
		if (volumeIcon != null) {
			if (!isMuted) {
				// Half the maximum comes from a right shift: with maxVolume 15 the threshold is 7,
				// so level 6 shows the first icon and level 7 shows volume_2.
				volumeIcon.setImageResource(currentLevel < (maxVolume >> 1) ? R.drawable.ic_btn_player_volume_
                        : R.drawable.ic_btn_player_volume_2);
			} else {
				volumeIcon.setImageResource(R.drawable.ic_btn_player_volume_muted);
			}

			// The max is set before the progress so the new level is not clamped to the old max;
			// both casts truncate the long values to int.
			volumeSeekBar.setMax((int) maxVolume);
			volumeSeekBar.setProgress((int) currentLevel);
		}
	}

	public void setControlListener(IVolumeControlListener controlListener) {
		this.controlListener = controlListener;
	}

	/**
	 * Receives the current level while dragging, when dragging ends, and when the icon is clicked.
	 */
	public interface IVolumeControlListener {
		void onVolumeRewinding(int currentLevel);
		void onVolumeRewindedInto(int currentLevel);
		void onVolumeIconClicked(int currentLevel);
	}

}
