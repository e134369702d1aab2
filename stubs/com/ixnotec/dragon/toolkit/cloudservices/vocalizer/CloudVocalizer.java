// Stand-in for the voice toolkit's cloud vocalizer (the cloud speech service is a host): no service is reached, so the
// speech source it gives is already closed and holds no audio. The listener is told of nothing (no call of its stands
// in the tree).
package com.ixnotec.dragon.toolkit.cloudservices.vocalizer;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioSink;
import com.ixnotec.dragon.toolkit.audio.AudioSource;
import com.ixnotec.dragon.toolkit.audio.AudioType;
import com.ixnotec.dragon.toolkit.cloudservices.CloudServices;

public class CloudVocalizer {
    private final CloudServices cloudServices;

    public CloudVocalizer(CloudServices cloudServices) {
        this.cloudServices = cloudServices;
    }

    public AudioSource<AudioChunk> generateTts(final TtsSpec spec, Listener listener) {
        return new AudioSource<AudioChunk>(null) {
            @Override
            public AudioType getAudioType() {
                return spec.getAudioType();
            }

            @Override
            public int getChunksAvailable() {
                return 0;
            }

            @Override
            public int getChunksAvailableForSink(AudioSink<AudioChunk> sink) {
                return 0;
            }

            @Override
            public AudioChunk getAudioChunkForSink(AudioSink<AudioChunk> sink) {
                return null;
            }

            @Override
            public boolean isActive() {
                return false;
            }
        };
    }

    public void cancel() {
    }

    public interface Listener {
    }
}
