/*
 * Drives the live player's music-stream volume from a mute button and a seek bar, sending each
 * change either to the system AudioManager or, while a Chromecast session is active, to the cast
 * player. onCreate fetches the AudioManager, onViewCreated wires the controls and sizes the seek
 * bar to the stream maximum, and onActivityCreated restores the pre-mute level and pushes the
 * current level through updateVolume. Volume changes here go through updateVolume, which keeps
 * volume, previousVolume and the mute icon in step and saves the last audible level to preferences
 * for each output. Headset-plug broadcasts are received only between onStart and onStop.
 */
package com.ralrevex.orionandroid.ui.player.liveplayer.controls;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

import by.eltafen.android.xcore.preference.PreferenceHelper;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.common.api.GoogleApiClient;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.chromecast.ChromeCastHelper;
import com.ralrevex.orionandroid.chromecast.ChromeCastPlayerImpl;
import com.ralrevex.orionandroid.ui.player.liveplayer.IControlFragmentHelper;
import com.ralrevex.orionandroid.utils.VersionUtils;

import unnamed.HeadsetPlugReceiver;
import unnamed.MuteClickListener;
import unnamed.VolumeChangeListener;
import unnamed.VolumeSeekBarListener;

public abstract class VolumeControlFragment extends ControlFragment {

    private static final String TAG = VolumeControlFragment.class.getName();

    /**
     * Any negative previous volume, this one included, makes onActivityCreated fall back to the
     * saved PREF_LAST_NOT_MUTE_VOLUME preference.
     */
    public static final int NO_PREVIOUS_VOLUME = -332;

    /**
     * Preference key for the last level above zero; it is written on every positive updateVolume
     * call and read as the unmute fallback.
     */
    public static final String PREF_LAST_NOT_MUTE_VOLUME = "last_not_mute_volume";

    /**
     * Decides whether a positive level is saved under the headset key or under the Chromecast or
     * phone key; it changes only through setHeadsetPlugged.
     */
    private boolean headsetPlugged = false;

    /**
     * Level to restore when unmuting; it is taken from the old volume when muting and refreshed on
     * each ordinary audible change.
     */
    private int previousVolume;

    private AudioManager audioManager;

    private SeekBar volumeSeekBar;

    private ImageButton muteButton;

    /**
     * Stream maximum read in onViewCreated; it scales the Chromecast conversions and the default
     * fallback volume.
     */
    private int maxVolume;

    /**
     * Level this fragment last applied or saw; zero or below counts as muted.
     */
    private int volume;

    private HeadsetPlugReceiver headsetReceiver;

    /**
     * A null bundle is ignored. Pass NO_PREVIOUS_VOLUME to make the fragment use the saved
     * preference instead.
     */
    public static void putArgsOnCreating(Bundle extras, int previousVolume, boolean withControls) {
        if (extras != null) {
            extras.putInt("extra_previous_volume", previousVolume);
            extras.putBoolean("extra_with_controls", withControls);
        }
    }

    /**
     * True unless arguments exist and explicitly set the flag to false.
     */
    public boolean withControls() {
        return getArguments() == null || getArguments().getBoolean("extra_with_controls", true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // Makes the hardware volume keys adjust the music stream while the activity is in front,
        // the same stream this fragment reads and writes.
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        muteButton = (ImageButton) view.findViewById(R.id.buttonVolumeMute);
        muteButton.setOnClickListener(new MuteClickListener(this, (byte) 0));
        volumeSeekBar = (SeekBar) view.findViewById(R.id.seekBarLiveVolume);
        // The seek bar shares the stream's 0..max scale, so progress values pass straight to
        // setStreamVolume.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volumeSeekBar.setMax(maxVolume);
        volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this, (byte) 0));
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new receiver is made on each start and unregistered in onStop, so each registration is
        // paired with one removal.
        headsetReceiver = new HeadsetPlugReceiver(this, (byte) 0);
        IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        FragmentActivity activity = getActivity();
        if (getActivity() != null) {
            activity.registerReceiver(headsetReceiver, filter);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        getActivity().unregisterReceiver(headsetReceiver);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // A missing key yields 0. A negative value such as NO_PREVIOUS_VOLUME is replaced by the
        // saved last audible level, which defaults to a quarter of maxVolume by integer division
        // (15 gives 3).
        Bundle arguments = getArguments();
        if (arguments != null) {
            previousVolume = arguments.getInt("extra_previous_volume", 0);
        }
        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (previousVolume < 0) {
            int lastNotMuteValue = PreferenceHelper.getInt(PREF_LAST_NOT_MUTE_VOLUME, maxVolume / 4);
            previousVolume = lastNotMuteValue;
        }

        super.onActivityCreated(savedInstanceState);
        IControlFragmentHelper controlFragmentHelper = findFirstResponderFor(IControlFragmentHelper.class);
        if (controlFragmentHelper != null) {
            controlFragmentHelper.setVolumeListener(new VolumeChangeListener(this, (byte) 0));
        }
        // Old and new levels are equal here and nothing goes to Chromecast. If the level is
        // audible, the else branch overwrites previousVolume with it and saves it. If muted, the
        // method returns early and the restored previousVolume is kept.
        updateVolume(this.volume, false);
        // Sets the mute icon to match the level, since the muted path above returns before
        // touching it.
        onControlsHidden();
    }

    /**
     * Entry point for user-driven changes; it also forwards the level to the cast player while
     * casting.
     */
    public void updateVolume(int newVolume) {
        updateVolume(newVolume, true);
    }

    public void updateVolume(int newVolume, boolean updateChromecastVolume) {

        // Only audible levels are persisted, so the saved values never record a mute.
        if (newVolume > 0) {
            PreferenceHelper.set(PREF_LAST_NOT_MUTE_VOLUME, newVolume);
            if (headsetPlugged) {
                PreferenceHelper.set("volume_headset", newVolume);
            } else {
                if(VersionUtils.isChromecastEnabled() && ChromeCastHelper.isChromeCastActive()){
                    PreferenceHelper.set("volume_chromecast", newVolume);
                } else {
                    PreferenceHelper.set("volume_phone", newVolume);
                }
            }
        }

        // Branches on the mute transition. Muting (old 5, new 0) stores 5 as previousVolume.
        // Unmuting (old 0, new 3, previous 7) restores 7, unless the new level is 1 or
        // previousVolume is 0, in which case 3 is kept. An audible change to a level above the
        // stream maximum is rolled back and nothing is applied. Staying muted applies nothing.
        // Otherwise the new level is applied and remembered.
        int oldVolume = volume;
        volume = newVolume;
        if (isVolumeMuted() && (oldVolume <= 0) == false) {
            previousVolume = oldVolume;
            // Negative inputs are clamped to 0 before being applied.
            newVolume = 0;
            onControlsHidden();
        } else if (!isVolumeMuted() && (oldVolume <= 0)) {
            if (previousVolume != 0 && volume != 1) {
                volume = previousVolume;
            }
            newVolume = volume;
            onControlsHidden();
        } else if (volume > audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) {
            previousVolume = oldVolume;
            volume = oldVolume;
            return;
        } else if (isVolumeMuted() || (oldVolume <= 0)) {
            return;
        } else {
            previousVolume = volume;
            newVolume = volume;
        }

        // While casting, only the cast player changes and the phone stream is left as it is. When
        // updateChromecastVolume is false, nothing is sent, but the seek bar still moves.
        if(VersionUtils.isChromecastEnabled() && ChromeCastHelper.isChromeCastActive()){
            ChromeCastPlayerImpl chromeCastPlayer = ChromeCastHelper.get().getChromeCastPlayer();
            if(chromeCastPlayer != null && updateChromecastVolume){
                /*
                 * Translate the system volume to the Chromecast volume.
                 */
                chromeCastPlayer.setVolume(ChromeCastHelper.convertSystemVolumeToChromeCastVolume(newVolume, maxVolume));
            }
        } else {
            // Flag 0 sets the level without showing the system volume panel.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);
        }

        volumeSeekBar.setProgress(newVolume);
    }

    /**
     * Only refreshes the mute icon from the current level, and does nothing before the view
     * exists.
     */
    private void onControlsHidden() {
        if (muteButton != null) {
            muteButton.setImageResource(isVolumeMuted() ? R.drawable.ic_volume_muted : R.drawable.ic_volume_unmuted);
        }
    }

    public boolean isVolumeMuted() {
        return volume <= 0;
    }

    public int getPreviousVolume() {
        return previousVolume;
    }

    /**
     * Pulls the cast device's volume, converts it to the local scale with maxVolume, and passes
     * false so the value isn't echoed back to the device.
     */
    @Override
    public void showControls(boolean show) {
        super.showControls(show);
        /*
         * Sync the local volume with the Chromecast volume.
         */
        if(ChromeCastHelper.isChromeCastActive()){
            GoogleApiClient apiClient = ChromeCastHelper.get().getApiClient();
            if(apiClient != null && apiClient.isConnected()){
                double volume = Cast.CastApi.getVolume(apiClient);
                float systemVolume = (float) volume;
                int newVolume = ChromeCastHelper.convertChromeCastVolumeToSystemVolume(systemVolume, maxVolume);
                updateVolume(newVolume, false);
            }
        }
    }

    @Override
    public void toggleOrientation() {
        super.toggleOrientation();
        // Hides the volume seek bar after the base class toggles orientation.
        volumeSeekBar.setVisibility(View.GONE);
    }
    /**
     * Static accessors expose private state to callers that hold an instance; each setter returns
     * the value it stored.
     */
    public static SeekBar getVolumeSeekBar(VolumeControlFragment f) {
        return f.volumeSeekBar;
    }
    public static boolean setHeadsetPlugged(VolumeControlFragment f, boolean headsetPlugged) {
        f.headsetPlugged = headsetPlugged;
        return headsetPlugged;
    }
    public static int setPreviousVolume(VolumeControlFragment f, int previousVolume) {
        f.previousVolume = previousVolume;
        return previousVolume;
    }
    public static int readPreviousVolume(VolumeControlFragment f) {
        return f.previousVolume;
    }
}
