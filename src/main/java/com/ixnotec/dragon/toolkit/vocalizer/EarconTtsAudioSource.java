/*
 * Plays text mixed with earcon markers as one audio stream for a single downstream sink. start
 * splits the text at each marker into spoken and earcon segments and checks that every audio type
 * matches. It then queues, in text order, a TTS source for each text segment and the mapped earcon
 * source for each marker into one queuing source. The downstream pulls chunks through
 * getAudioChunk, which reads that queue through an internal sink. stop, or the downstream
 * disconnecting, ends the session, reports to the listener and tells the downstream once that the
 * source closed.
 */
package com.ixnotec.dragon.toolkit.vocalizer;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioSink;
import com.ixnotec.dragon.toolkit.audio.AudioSource;
import com.ixnotec.dragon.toolkit.audio.AudioType;
import com.ixnotec.dragon.toolkit.audio.sources.QueuingAudioSource;
import com.ixnotec.dragon.toolkit.audio.sources.SingleSinkSource;
import com.ixnotec.dragon.toolkit.oem.api.internal.Checker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EarconTtsAudioSource extends SingleSinkSource<AudioChunk> {
    /**
     * Current playback; null when idle, and start refuses to run unless it is null.
     */
    Session session;
    /**
     * Sink connected to this source; cleared on disconnect so that stop does not send it a close
     * notice.
     */
    AudioSink<AudioChunk> downstream;
    /**
     * Set once sourceClosed has been sent, so the notice goes out at most once per session; start
     * resets it.
     */
    boolean closed = false;

    private final AudioType audioType;

    /**
     * Internal sink that reads from the session's queuing source on behalf of getAudioChunk; built
     * once and reconnected by each start.
     */
    private final AudioSink<AudioChunk> chunkSink;

    public interface Listener {
        void onError(EarconTtsAudioSource earconTtsAudioSource);

        void onStarted(EarconTtsAudioSource earconTtsAudioSource);

        void onStopped(EarconTtsAudioSource earconTtsAudioSource);

        void onTextFinished(String text, EarconTtsAudioSource earconTtsAudioSource, boolean success);
    }

    public EarconTtsAudioSource(AudioType audioType) {
        super(null);
        Checker.checkArgForNull("audioType", audioType);
        this.audioType = audioType;
        this.chunkSink = new SourceSink(this, _mainThreadHandler);
    }

    public void start(Vocalizer vocalizer, String textWithEarcons, Map<String, AudioSource<AudioChunk>> earconMap, Listener listener) {
        // A second start before stop throws here, before any parsing.
        Checker.checkState(this, this.session == null, "There is an ongoing session.");
        Checker.checkArgForNull("vocalizer", vocalizer);
        Checker.checkArgForNull("text", textWithEarcons);
        Checker.checkArgForNull("earconSourceMap", earconMap);
        List<TextSegment> segments = new ArrayList<>();
        // Earcon markers look like ESC\earcon=<name>\ inside the text
        Matcher m = Pattern.compile("\u001b\\\\(earcon)=([^\\\\]*)\\\\").matcher(textWithEarcons);
        int pos = 0;
        // Trace "Hi ESC\earcon=beep\ bye": text "Hi ", then the source mapped to "beep", then text
        // " bye".
        while (m.find()) {
            // Skips empty text when a marker opens the string or directly follows another marker.
            if (m.start() > pos) {
                String plainText = textWithEarcons.substring(pos, m.start());
                if (plainText.length() > 0) {
                    TextSegment segment = new TextSegment(this, plainText, null);
                    segments.add(segment);
                }
            }
            String sourceName = m.group(2);
            AudioSource<AudioChunk> source = earconMap.get(sourceName);
            // A name missing from the map throws before any session state changes.
            if (source == null) {
                throw new IllegalArgumentException(String.format("No Audio Source provided for Earcon Name [%s].", sourceName));
            }
            TextSegment segment2 = new TextSegment(this, null, source);
            segments.add(segment2);
            pos = m.end();
        }
        // Text after the last marker, or the whole string when there are no markers.
        if (textWithEarcons.length() > pos) {
            String plainText2 = textWithEarcons.substring(pos);
            if (plainText2.length() > 0) {
                TextSegment segment3 = new TextSegment(this, plainText2, null);
                segments.add(segment3);
            }
        }
        // Runs before the session is built, so a type mismatch leaves this source idle.
        checkAudioTypes(vocalizer, segments);
        QueuingAudioSource<AudioChunk> audioSource = new QueuingAudioSource<>(this.audioType, true);
        this.session = new Session(this, (byte) 0);
        this.session.listener = listener;
        this.session.source = audioSource;
        this.session.error = false;
        // Links the internal sink to the new queue so getAudioChunk can drain it.
        this.chunkSink.connectAudioSource(audioSource);
        this.closed = false;
        // Fires before any segment is generated or queued.
        if (listener != null) {
            listener.onStarted(this);
        }
        for (TextSegment segment : segments) {
            AudioSource<AudioChunk> src;
            if (segment.text != null) {
                // Each text segment starts its own TTS generation, while earcon sources are queued
                // as given.
                src = vocalizer.generateTts(segment.text, new GenerationCallback(this), null);
            } else if (segment.source != null) {
                src = segment.source;
            } else {
                src = null;
            }
            if (src != null) {
                audioSource.queue(src);
            }
        }
    }

    public void stop() {
        // Detaches from the queue before the listener runs, so no more chunks are read from it.
        this.chunkSink.disconnectAudioSource();
        if (this.session != null) {
            if (this.session.listener != null) {
                // The error flag picks which callback fires; calling stop while idle fires none.
                if (this.session.error) {
                    this.session.listener.onError(this);
                } else {
                    this.session.listener.onStopped(this);
                }
            }
            // Clearing the session lets start run again.
            this.session = null;
        }
        if (this.downstream != null && !this.closed) {
            this.downstream.sourceClosed(this);
            this.closed = true;
        }
    }

    @Override
    protected AudioChunk getAudioChunk() {
        // Null with no session, for example after stop.
        return this.session != null ? this.session.source.getAudioChunkForSink(this.chunkSink) : null;
    }

    @Override
    protected void onSinkConnected(AudioSink<AudioChunk> sink) {
        this.downstream = sink;
    }

    @Override
    protected void onSinkDisconnected(AudioSink<AudioChunk> sink) {
        // Only the current sink counts; clearing it before stop means stop skips sourceClosed for
        // a sink that has already left.
        if (this.downstream == sink) {
            this.downstream = null;
            stop();
        }
    }

    @Override
    public AudioType getAudioType() {
        return this.audioType;
    }

    @Override
    public boolean isActive() {
        // True from construction and after each start, until stop sends the close notice.
        return !this.closed;
    }

    @Override
    public int getChunksAvailable() {
        return this.session != null ? this.session.source.getChunksAvailable() : 0;
    }

    private void checkAudioTypes(Vocalizer vocalizer, List<TextSegment> segments) {
        // Text segments are produced by the vocalizer, so checking its type covers them; each
        // earcon source is checked on its own.
        Checker.checkArgForCondition("Vocalizer", "a supported audio type", this.audioType.equals(vocalizer.getAudioType()));
        for (TextSegment textSegment : segments) {
            if (textSegment.source != null) {
                Checker.checkArgForCondition("Recorder Source", "a supported audio type", this.audioType.equals(textSegment.source.getAudioType()));
            }
        }
    }
}
