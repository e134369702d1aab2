/*
 * Plays 16-bit PCM audio through an Android AudioTrack in streaming mode. set() must run first: it
 * maps the channel count to an output channel mask, checks the format with
 * AudioTrack.getMinBufferSize, frees any earlier track, builds a new one and allocates mAudioData.
 * The playback, volume and write methods pass straight to that track, so calling them before a
 * successful set() throws NullPointerException.
 */
package com.melviza.mediaplayer;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class AudioSink {
    /**
     * Holds 1024 * 2 * channelCount bytes after each successful set(); it stays null until then.
     */
    byte[] mAudioData = null;
    private static final String TAG = "AudioSink";
    private int     mMinBufferSize;
    private AudioTrack    mAudioTrack;
    
    AudioSink()
    {
    }
    
    /**
     * Returns 0 on success, AudioTrack.ERROR_BAD_VALUE when the platform rejects the rate and
     * mask, or -1 on any exception. A count of 0, 7 or above 8 matches no branch and keeps the
     * stereo mask.
     */
    public int set(int playSampleRate, int playChannelCount) {
        try
        {
            int channelMask = AudioFormat.CHANNEL_OUT_STEREO;
            if (playChannelCount == 1) {
                channelMask = AudioFormat.CHANNEL_OUT_MONO;
            } else if (playChannelCount == 2) {
                channelMask = AudioFormat.CHANNEL_OUT_STEREO;
            } else if (playChannelCount == 3) {
                channelMask = AudioFormat.CHANNEL_OUT_FRONT_CENTER | 
                                AudioFormat.CHANNEL_OUT_FRONT_LEFT | 
                                AudioFormat.CHANNEL_OUT_FRONT_RIGHT;
            } else if (playChannelCount == 4) {
                channelMask = AudioFormat.CHANNEL_OUT_QUAD;
            } else if (playChannelCount == 5) {
                channelMask = AudioFormat.CHANNEL_OUT_QUAD |
                                AudioFormat.CHANNEL_OUT_LOW_FREQUENCY;
            } else if (playChannelCount == 6) {
                channelMask = AudioFormat.CHANNEL_OUT_QUAD |
                        AudioFormat.CHANNEL_OUT_FRONT_CENTER | 
                        AudioFormat.CHANNEL_OUT_LOW_FREQUENCY;
            } else if (playChannelCount == 8) {
                channelMask = AudioFormat.CHANNEL_OUT_QUAD |
                        AudioFormat.CHANNEL_OUT_FRONT_CENTER | 
                        AudioFormat.CHANNEL_OUT_LOW_FREQUENCY |
                        AudioFormat.CHANNEL_OUT_FRONT_LEFT_OF_CENTER |
                        AudioFormat.CHANNEL_OUT_FRONT_RIGHT_OF_CENTER;
            }
            // This is the platform minimum for the chosen rate and mask at 16-bit PCM, and it
            // becomes the new track's buffer size.
            mMinBufferSize = AudioTrack.getMinBufferSize(playSampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT);
            if (AudioTrack.ERROR_BAD_VALUE == mMinBufferSize) {
                MediaLog.e(TAG, "unsupported format " + playSampleRate + "Hz, " + channelMask + " channel(s)");
                return AudioTrack.ERROR_BAD_VALUE;
            }
            // Releasing the previous track first means calling set() again frees its native
            // resources before the field is replaced.
            if (mAudioTrack != null) {
                mAudioTrack.release();
                mAudioTrack = null;
            }
            mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, playSampleRate, 
                    channelMask, AudioFormat.ENCODING_PCM_16BIT, 
                    mMinBufferSize,
                    AudioTrack.MODE_STREAM);
            // The field is overwritten after the track is built, so getMinBufferSize() returns
            // this size and not the platform minimum. For stereo it is 1024 * 2 * 2 = 4096 bytes,
            // which is 1024 frames of 16-bit samples.
            mMinBufferSize = 1024 * 2 * playChannelCount;
            mAudioData = new byte[mMinBufferSize];
            mAudioTrack.setStereoVolume(1f, 1f);
            return 0;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return -1;
        }
    }
    
    public void play()
    {
    	mAudioTrack.play();
    }
    
    public void pause()
    {
    	mAudioTrack.pause();
    }
    
    public void stop()
    {
    	mAudioTrack.stop();
    }
    
    public void flush()
    {
    	mAudioTrack.flush();
    }
    
    public int getMinBufferSize()
    {
    	return mMinBufferSize;
    }
    
    /**
     * AudioTrack reports the playback head in frames, not bytes.
     */
    public int getPosition() {
    	return mAudioTrack.getPlaybackHeadPosition();
    }
    
    public void setVolume(float v1, float v2)
    {
        mAudioTrack.setStereoVolume(v1, v2);
    }
    
    /**
     * Writes length bytes starting at offset 0 of buffer. The result is the AudioTrack write
     * result: the number of bytes written, or a negative error code.
     */
    public int write(byte[] buffer, int length)
    {
    	return mAudioTrack.write(buffer, 0, length);
    }
}
