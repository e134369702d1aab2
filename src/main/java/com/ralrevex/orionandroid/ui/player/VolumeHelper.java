/*
 * Keeps the music-stream volume consistent across a UI listener, the actual output and stored
 * preferences. The output is Chromecast while it is active, otherwise a wired headset, otherwise
 * the phone speaker. Each output has its own stored level and a JSON model with a mute flag, while
 * a single "volume_mute" flag is shared by all three. Setting a level goes through applyVolume,
 * which notifies the listener, sets Chromecast (as a fraction of the stream max) or the
 * AudioManager, and then persists to the current output's slot unless no active volume is given.
 * The constructor first syncs stored data from the live level, then restores either mute or the
 * stored level.
 */
package com.ralrevex.orionandroid.ui.player;

import android.content.Context;
import android.media.AudioManager;

import androidx.annotation.CallSuper;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import by.eltafen.android.xcore.preference.PreferenceHelper;

import com.ralrevex.orionandroid.chromecastcore.IChromeCastController;
import com.ralrevex.orionandroid.externalStreaming.companion.device.chromecast.ChromeCastUtils;
import com.ralrevex.orionandroid.ui.player.model.VolumeModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>
 * Volume helper for update volume in UI.
 * <p>
 * Volume states:
 * - headphone or another external audio device connected
 * - speaker
 * - chromecast
 * - mute
 * <p>
 * Mute state is related to app. Each @VolumeLocation can't be muted individually.
 */
public class VolumeHelper {

	private final AudioManager audioManager;
	private final IVolumeListener volumeListener;

	public VolumeHelper(@NonNull Context context, @NonNull IVolumeListener volumeListener) {
		this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		this.volumeListener = volumeListener;
		// updateCurrentVolume persists the live level into the current slot, which also writes
		// "volume_mute" (true when that level is 0) before the branch below reads it.
		updateCurrentVolume();
		if (PreferenceHelper.getBoolean("volume_mute", false)) {
			// Muted start pushes 0 to the listener and output but passes a null activeVolume, so
			// nothing is persisted and the slot levels stay intact.
			applyVolume(0, null);
		} else {
			applyStoredVolume(false);
		}
	}

	/**
	 * Call this method to update internal data in accordance with location state
	 *
	 * @param volumeLocation @VolumeLocation
	 * @see VolumeLocation
	 */
	public void updateLocation(@VolumeLocation int volumeLocation) {
		// Reapplies the stored slot for the current output, except when Chromecast is active and
		// HEADSET is reported, in which case nothing changes.
		if (!ChromeCastUtils.isChromeCastActive() || volumeLocation != VolumeLocation.HEADSET) {
			applyStoredVolume(false);
		}
	}

	/**
	 * Call this method to change internal data when mute button was pressed
	 *
	 * @param activeVolume last active volume before mute was activated
	 */
	public void toggle(int activeVolume) {
		// A positive activeVolume sets and stores that level. Otherwise the shared flag is cleared
		// first so that applyStoredVolume(true), which reads only that flag for mute, restores the
		// slot level; e.g. stored 8 gives output 8.
		if (activeVolume > 0) {
			setVolume(activeVolume);
		} else {
			PreferenceHelper.set("volume_mute", false);
			applyStoredVolume(true);
		}
	}

	/**
	 * Call this method to handle up/down buttons events
	 *
	 * @param volumeState @VolumeState
	 * @see VolumeState
	 */
	public void updateState(@VolumeState int volumeState) {
		// Steps from the stored slot level, not the live one, clamped to 0..stream max; e.g.
		// stored 0 with DOWN stays 0, which persists as muted. Any value other than UP or DOWN
		// sets 0.
		switch (volumeState) {
			case VolumeState.DOWN:
				setVolume(Math.max(0, getStoredVolume() - 1));
				break;
			case VolumeState.UP:
				setVolume(Math.min(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), getStoredVolume() + 1));
				break;
			default:
				setVolume(0);
		}
	}

	/**
	 * @param volume new volume value
	 */
	@CallSuper
	public void rewindTo(int volume) {
		// Passes the level as both output and active volume, so it is persisted.
		setVolume(volume);
	}

	/**
	 * @param activeVolume active volume before rewind is started
	 */
	@CallSuper
	public void rewinding(int activeVolume) {
		// A transient change: it is skipped entirely for Chromecast, and the null activeVolume
		// means stored levels and the mute flag are not written.
		if (ChromeCastUtils.isChromeCastActive()) {
			return;
		}
		applyVolume(activeVolume, null);
	}

	public void restoreCurrentVolume() {
		// Reads the live level, persists it into the current slot, then reports it to the
		// listener.
		int volume = updateCurrentVolume();
		notifyListener(volume);
	}

	@CallSuper
	private void notifyListener(int volume) {
		// isUnMuted is volume > 0, and maxVolume is always the music-stream max, also for
		// Chromecast, because Chromecast levels are kept on that same scale.
		volumeListener.onVolumeUpdated(volume > 0, volume, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
	}

	private int getStoredVolume() {
		final int volume;
		if (ChromeCastUtils.isChromeCastActive()) {
			// With no stored preference, falls back to the live Chromecast level converted to the
			// stream scale; the headset and phone slots fall back to the live music-stream level.
			volume = PreferenceHelper.getInt("volume_chromecast", toStreamVolume(IChromeCastController.Impl.get().getVolume()));
		} else {
			int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (isHeadsetConnected()) {
				volume = PreferenceHelper.getInt("volume_headset", currentVolume);
			} else {
				volume = PreferenceHelper.getInt("volume_phone", currentVolume);
			}
		}
		return volume;
	}

	/**
	 * Gets current volume, stores it and returns it as stream volume.
	 */
	public int updateCurrentVolume() {
		final int stateVolume;
		if (ChromeCastUtils.isChromeCastActive()) {
			// The Chromecast level is a fraction scaled by the stream max and truncated; e.g. 0.5
			// with a max of 15 gives 7. It is persisted as both values, so it counts as muted only
			// when it is 0.
			stateVolume = (int) (IChromeCastController.Impl.get().getVolume() * audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		} else {
			stateVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		}

		persistVolume(stateVolume, stateVolume);
		return stateVolume;
	}

	private boolean isHeadsetConnected() {
		// Only a wired headset counts; every other output uses the phone slot.
		return audioManager != null && audioManager.isWiredHeadsetOn();
	}

	private void applyStoredVolume(boolean isForceMute) {
		final int volume;
		final boolean isMute;

		volume = getStoredVolume();
		final String model;
		if (ChromeCastUtils.isChromeCastActive()) {
			model = PreferenceHelper.getString("volume_model_chromecast", "");
		} else if (isHeadsetConnected()) {
			model = PreferenceHelper.getString("volume_model_headset", "");
		} else {
			model = PreferenceHelper.getString("volume_model_phone", "");
		}
		// The slot's JSON model supplies the mute flag; when getModel returns null, the shared
		// "volume_mute" flag is used instead.
		final VolumeModel volumeModel = VolumeModel.getModel(model);
		// With isForceMute the shared flag wins over the model, which toggle relies on after
		// clearing that flag.
		if (isForceMute) {
			isMute = PreferenceHelper.getBoolean("volume_mute", false);
		} else {
			isMute = volumeModel == null ? PreferenceHelper.getBoolean("volume_mute", false) : volumeModel.getIsMute();
		}
		// The stored level is kept as activeVolume even when muted; e.g. stored 8 while muted
		// outputs 0 but persists 8 with mute true.
		applyVolume(isMute ? 0 : volume, volume);
	}

	private void setVolume(int volume) {
		applyVolume(volume, volume);
	}

	private void applyVolume(int volume, @Nullable Integer activeVolume) {
		// Listener first, then output, then persistence, all with the same level.
		notifyListener(volume);

		// Then set the current device volume.
		if (ChromeCastUtils.isChromeCastActive()) {
			// Chromecast takes a fraction from 0 to 1, e.g. 7 / 15 ≈ 0.47; flag 0 on
			// setStreamVolume shows no system volume UI.
			IChromeCastController.Impl.get().updateVolume(volume * 1.f / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		} else {
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
		}

		persistVolume(volume, activeVolume);
	}

	private void persistVolume(int volume, @Nullable Integer activeVolume) {
		// A null activeVolume marks a transient change, so neither the mute flag nor any slot is
		// written.
		if (activeVolume == null) {
			return;
		}
		// The mute flag is shared by all slots, while the level and model go to the slot of
		// whichever output is active at this moment.
		boolean isMute = volume <= 0;
		PreferenceHelper.set("volume_mute", isMute);
		VolumeModel volumeModel = new VolumeModel(activeVolume, isMute);
		if (ChromeCastUtils.isChromeCastActive()) {
			PreferenceHelper.set("volume_chromecast", activeVolume);
			PreferenceHelper.set("volume_model_chromecast", volumeModel.getJsonModel());
		} else if (isHeadsetConnected()) {
			PreferenceHelper.set("volume_headset", activeVolume);
			PreferenceHelper.set("volume_model_headset", volumeModel.getJsonModel());
		} else {
			PreferenceHelper.set("volume_phone", activeVolume);
			PreferenceHelper.set("volume_model_phone", volumeModel.getJsonModel());
		}
	}

	private int toStreamVolume(double value) {
		double maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Truncates toward zero, the same conversion updateCurrentVolume uses.
		return (int) (value * maxVolume);
	}

	public interface IVolumeListener {
		void onVolumeUpdated(boolean isUnMuted, long volume, long maxVolume);
	}

	@Retention(value = RetentionPolicy.SOURCE)
	@IntDef({VolumeState.UP, VolumeState.DOWN})
	public @interface VolumeState {
		int UP = 1;
		int DOWN = -1;
	}

	@Retention(value = RetentionPolicy.SOURCE)
	@IntDef({VolumeLocation.PHONE, VolumeLocation.HEADSET})
	public @interface VolumeLocation {
		int PHONE = 0;
		int HEADSET = 1;
	}
}
