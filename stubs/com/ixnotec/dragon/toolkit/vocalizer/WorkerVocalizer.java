// Stand-in for the voice toolkit's on-device TTS engine (a host: the native vocalizer is not in the build): every text
// it is asked for fails to generate, so its speech source closes empty and the listener hears of the failure. The types
// of the two settings its one caller leaves null (config, callback handler) are a guess.
package com.ixnotec.dragon.toolkit.vocalizer;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioSource;
import com.ixnotec.dragon.toolkit.audio.AudioType;
import com.ixnotec.dragon.toolkit.oem.api.NMTHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class WorkerVocalizer implements Vocalizer, TtsManager {
    private final VocalizerConfig config;
    private final NMTHandler callbackHandler;
    private final List<TtsAudioSource> sources = new ArrayList<TtsAudioSource>();

    protected WorkerVocalizer(VocalizerConfig config, NMTHandler callbackHandler) {
        this.config = config;
        this.callbackHandler = callbackHandler;
    }

    protected abstract NMTHandler getWorkerThreadHandler();

    @Override
    public AudioType getAudioType() {
        return AudioType.PCM_22k;
    }

    @Override
    public AudioSource<AudioChunk> generateTts(String text, TtsListener listener, Object context) {
        final TtsAudioSource source = new TtsAudioSource(this, text, true, 22050, 0, 100, 80, 50, 1, this, listener, context);
        source.generating = true;
        this.sources.add(source);
        getWorkerThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                source.finish(false);
            }
        });
        return source;
    }

    @Override
    public void cancelTts() {
        for (TtsAudioSource source : new ArrayList<TtsAudioSource>(this.sources)) {
            source.cancel();
        }
    }

    @Override
    public void onSourceFinished(TtsAudioSource source) {
        this.sources.remove(source);
    }
}
