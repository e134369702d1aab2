// Stand-in for the voice toolkit's player sink (com.ixnotec.dragon.toolkit.audio.sinks): plays the chunks of its
// source, telling the listener when playing starts and when the source has played out.
package com.ixnotec.dragon.toolkit.audio.sinks;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioSink;

public abstract class PlayerSink extends AudioSink<AudioChunk> {
    public abstract void startPlaying(Listener listener);

    public abstract void stopPlaying();

    public interface Listener {
        void onStarted(PlayerSink player);

        void onStopped(PlayerSink player);
    }
}
