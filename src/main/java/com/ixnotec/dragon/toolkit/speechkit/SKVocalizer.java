package com.ixnotec.dragon.toolkit.speechkit;

import com.ixnotec.dragon.toolkit.audio.AudioSource;
import com.ixnotec.dragon.toolkit.audio.sinks.PlayerSink;
import com.ixnotec.dragon.toolkit.audio.sinks.SpeakerPlayerSink;
import com.ixnotec.dragon.toolkit.oem.api.internal.Checker;

import java.util.LinkedList;

/**
 * Used to play a given phrase using Nuance text-to-speech. The result is played on the
 * speaker from an {@link AudioSource}.
 */
public class SKVocalizer {
    /**
     * The listener and queue are package-visible so that the callbacks can reach them.
     */
    final SKVocalizer$Listener listener;
    final LinkedList<PendingText> queue;
    final com.ixnotec.dragon.toolkit.vocalizer.Vocalizer vocalizer;
    private PlayerSink player;

    SKVocalizer(com.ixnotec.dragon.toolkit.vocalizer.Vocalizer theVocalizer,
            SKVocalizer$Listener listener) {
        this.vocalizer = theVocalizer;
        this.listener = listener;
        queue = new LinkedList<PendingText>();
    }

    /**
     * Convert the given text to speech.
     * 
     * @param text the text you want to convert to speech.
     * @param userData an arbitrary object
     */
    public void speakString(String text, Object userData) {
        // Only null is rejected; an empty string is still queued.
        Checker.checkArgForNull("text", text);

        queue.add(new PendingText(text, userData));
        if (player == null) {
            playNext();
        }
    }

    /**
     * Cancels an ongoing request to convert text to speech and clears the queued requests.
     */
    public void cancel() {
        stopAll();
    }

    /**
     * Cancels generation, stops the player and drops every queued phrase.
     */
    final void stopAll() {
        if (vocalizer != null) {
            vocalizer.cancelTts();
        }
        if (player != null) {
            player.disconnectAudioSource();
            player.stopPlaying();
            player = null;
        }
        queue.clear();
    }

    final void playNext() {
        if (queue.isEmpty()) {
            // Done
            player = null;
            return;
        }

        // Start generating the next one
        PendingText next = queue.remove();
        // The play callback receives the vocalizer used for this phrase.
        com.ixnotec.dragon.toolkit.vocalizer.Vocalizer thisVocalizer = vocalizer;
        final AudioSource thisSource = vocalizer.generateTts(next.text,
                new VocalizerCallback(this, next), next.data);

        // Start playing
        player = new SpeakerPlayerSink(thisSource.getAudioType());
        player.connectAudioSource(thisSource);
        player.startPlaying(new VocalizerPlayCallback(this, thisVocalizer, next));
    }
}
