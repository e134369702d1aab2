package com.ixnotec.dragon.toolkit.speechkit;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioSource;
import com.ixnotec.dragon.toolkit.audio.AudioType;
import com.ixnotec.dragon.toolkit.audio.pipes.SpeexDecoderPipe;
import com.ixnotec.dragon.toolkit.audio.sinks.PlayerSink;
import com.ixnotec.dragon.toolkit.audio.sinks.SpeakerPlayerSink;
import com.ixnotec.dragon.toolkit.cloudservices.CloudConfig;
import com.ixnotec.dragon.toolkit.cloudservices.CloudServices;
import com.ixnotec.dragon.toolkit.cloudservices.vocalizer.CloudVocalizer;
import com.ixnotec.dragon.toolkit.cloudservices.vocalizer.TtsSpec;
import com.ixnotec.dragon.toolkit.core.data.Data$Dictionary;
import com.ixnotec.dragon.toolkit.oem.api.internal.Checker;

import java.util.LinkedList;

/**
 * Used to play a given TTS phrase using Nuance Cloud text-to-speech. The result is played on the
 * speaker.
 * 
 * @see CloudVocalizer
 * @see TtsSpec
 */
public class SKCloudVocalizer {
    final SKCloudVocalizer$Listener listener;
    /**
     * Phrases not yet started, in arrival order; the head is removed when its generation begins.
     */
    final LinkedList<PendingTts> queue;
    private final CloudServices cloudServices;
    private final CloudConfig cloudConfig;
    /**
     * Package-visible for the callbacks. speakString starts playback only while this is null;
     * otherwise the new phrase waits in the queue.
     */
    CloudVocalizer currentVocalizer;
    private SpeexDecoderPipe decoderPipe;
    private PlayerSink player;

    SKCloudVocalizer(CloudServices cloudServices, CloudConfig cloudConfig,
            SKCloudVocalizer$Listener listener) {
        this.cloudServices = cloudServices;
        this.cloudConfig = cloudConfig;

        this.listener = listener;
        queue = new LinkedList<PendingTts>();
    }

    /**
     * Convert the given text to speech.
     * 
     * @param text the text you want to convert to speech.
     * @param isSsml whether the text is SSML
     * @param language the language-specific label to use. Available labels are
     *            available via the {@link SKCloudVocalizer$Language} class.
     * @param userData an arbitrary object
     */
    public void speakString(String text, boolean isSsml, SKCloudVocalizer$Language language,
            Object userData) {
        // The label must be non-empty; this path sends only tts_language.
        Checker.checkStringArgForNullOrEmpty("language", language.value);
        speakText(text, isSsml, language.value, null, userData);
    }

    /**
     * Convert the given text to speech.
     * 
     * @param text the text you want to convert to speech.
     * @param isSsml whether the text is SSML
     * @param voice the voice-specific label to use. Available labels are in the
     *            {@link SKCloudVocalizer$Voice} class.
     * @param userData an arbitrary object
     */
    public void speakString(String text, boolean isSsml, SKCloudVocalizer$Voice voice,
            Object userData) {
        Checker.checkStringArgForNullOrEmpty("voice", voice.value);
        speakText(text, isSsml, null, voice.value, userData);
    }

    private void speakText(String text, boolean isSsml, String language, String voice,
            Object userData) {
        Checker.checkStringArgForNullOrEmpty("text", text);

        Data$Dictionary paramTtsInput = new Data$Dictionary();
        paramTtsInput.put("tts_input", text);
        paramTtsInput.put("tts_type", isSsml ? "ssml" : "text");

        Data$Dictionary paramTtsOptions = new Data$Dictionary();
        // Exactly one of tts_voice or tts_language is sent, and a voice takes precedence.
        if (voice != null) {
            paramTtsOptions.put("tts_voice", voice);
        } else {
            paramTtsOptions.put("tts_language", language);
        }

        // Always Speex wideband, so it passes the playerCodec check below only when the
        // configuration also uses Speex wideband.
        TtsSpec tts = new TtsSpec("NVC_TTS_CMD", paramTtsOptions,
                "TEXT_TO_READ", paramTtsInput, AudioType.SPEEX_WB);
        speakString(tts, userData);
    }

    /**
     * Queues a TTS phrase to be spoken by {@link CloudVocalizer}.
     * <p>
     * For more information, see TtsSpec
     * </p>
     * 
     * @param ttsSpec the phrase to use to generate the TTS
     * @param userData an arbitrary object provided by the application
     */
    public void speakString(TtsSpec ttsSpec, Object userData) {
        Checker.checkArgForNull("ttsSpec", ttsSpec);
        // Ensures the decoder path chosen in playNext matches the configured player codec.
        Checker.checkArgForCondition("ttsSpec", "have the same audio output type of the SpeechKit object",
                ttsSpec.getAudioType().equals(cloudConfig.playerCodec));

        queue.add(new PendingTts(ttsSpec, userData));
        if (currentVocalizer == null) {
            playNext();
        }
    }

    /**
     * Cancels any pending SKCloudVocalizer activity.
     */
    public void cancel() {
        stopAll();
    }

    /**
     * Cancels the active vocalizer, then disconnects and stops the player before the decoder it
     * reads from is released.
     */
    final void stopAll() {
        if (currentVocalizer != null) {
            currentVocalizer.cancel();
        }
        if (player != null) {
            player.disconnectAudioSource();
            player.stopPlaying();
            player = null;
        }
        if (decoderPipe != null) {
            decoderPipe.disconnectAudioSource();
            decoderPipe.release();
            decoderPipe = null;
        }
    }

    /**
     * Starts the head of the queue and does nothing when the queue is empty.
     */
    final void playNext() {
        if (queue.isEmpty()) {
            // Done
            return;
        }

        currentVocalizer = new CloudVocalizer(cloudServices);

        // Start generating the next one
        PendingTts next = queue.remove();
        // The callbacks receive this vocalizer and phrase directly rather than reading
        // currentVocalizer later.
        CloudVocalizer thisVocalizer = currentVocalizer;
        final AudioSource<AudioChunk> thisSource = currentVocalizer.generateTts(next.spec,
                new TtsCallback(this, thisVocalizer, next));

        // Start playing
        if (next.spec.getAudioType().encoding == AudioType.Encoding.SPEEX) {
            decoderPipe = new SpeexDecoderPipe();
            decoderPipe.connectAudioSource(thisSource);
            player = new SpeakerPlayerSink(decoderPipe.getAudioType());
            player.connectAudioSource(decoderPipe);
        } else {
            player = new SpeakerPlayerSink(thisSource.getAudioType());
            player.connectAudioSource(thisSource);
        }
        // Playback starts as soon as generateTts returns, without waiting for generation to
        // finish.
        player.startPlaying(new TtsPlayCallback(this, thisVocalizer, next));
    }
}
