/*
 * Base for subtitle decoders built on fixed pools of 10 input and 2 output buffers. A caller takes
 * one input with dequeueInputBuffer, fills it and returns it with queueInputBuffer. Queued inputs
 * wait in a priority queue ordered by time and then arrival order. dequeueOutputBuffer decodes
 * queued inputs whose time is no later than the position set by setPositionUs. It fills a free
 * output buffer when the subclass reports a ready subtitle or end of stream. Output buffers return
 * to the pool through BufferReturner when released.
 */
package media.subtitle;

import com.google.android.exoplayer2.decoder.DecoderException;
import com.google.android.exoplayer2.text.SubtitleDecoderException;

import app.player2.AnalyticsDefinition;
import app.preconditions.Preconditions;
import app.subtitle.base.Decoder;
import app.subtitle.base.InputBuffer;
import app.subtitle.base.ProgressAttachListener;
import app.subtitle.base.Subtitle;

import decoder.TimedSampleBuffer;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

public abstract class SubtitleDecoder implements Decoder {
    public final ArrayDeque<SubtitleInputBuffer> availableInputBuffers = new ArrayDeque<>();
    public final ArrayDeque<ProgressAttachListener> availableOutputBuffers;
    /**
     * At most one input is out at a time; a non-null value makes the next dequeueInputBuffer fail
     * its state check.
     */
    public SubtitleInputBuffer dequeuedInput;
    public long lastSeekPositionUs;
    /**
     * Gives inputs with equal timeUs their queueing order; reset to 0 by flush.
     */
    public long sequenceCounter;
    public final PriorityQueue<SubtitleInputBuffer> queuedInputBuffers = new PriorityQueue<>();

    /**
     * Called only after isSubtitleReady returns true, to wrap what decode has gathered.
     */
    public abstract Subtitle createSubtitle();

    public abstract boolean isSubtitleReady();

    public abstract void decode(InputBuffer inputBuffer);

    /**
     * Returns null when all 10 inputs are in use, so the caller must retry later.
     */
    @Override
    public Object dequeueInputBuffer() throws DecoderException {
        Preconditions.checkState(this.dequeuedInput == null);
        if (this.availableInputBuffers.isEmpty()) {
            return null;
        }
        SubtitleInputBuffer pollFirst = this.availableInputBuffers.pollFirst();
        this.dequeuedInput = pollFirst;
        return pollFirst;
    }

    /**
     * Returns null without decoding when no output buffer is free, which leaves queued inputs in
     * place.
     */
    @Override
    public ProgressAttachListener dequeueOutputBuffer() throws SubtitleDecoderException {
        if (this.availableOutputBuffers.isEmpty()) {
            return null;
        }
        while (!this.queuedInputBuffers.isEmpty()) {
            SubtitleInputBuffer peek = this.queuedInputBuffers.peek();
            int i = AnalyticsDefinition.DEFAULT_VALUE;
            // Example: with position 5000 and queued times 3000 and 7000, 3000 is decoded and 7000
            // waits for a later position.
            if (peek.timeUs > this.lastSeekPositionUs) {
                break;
            }
            SubtitleInputBuffer poll = this.queuedInputBuffers.poll();
            // End of stream returns an output buffer with flag 4 set and no content; the input
            // goes back to the pool.
            if (poll.isEndOfStream()) {
                ProgressAttachListener pollFirst = this.availableOutputBuffers.pollFirst();
                pollFirst.setFlags(4);
                releaseInputBuffer(poll);
                return pollFirst;
            }
            decode(poll);
            if (isSubtitleReady()) {
                Subtitle createSubtitle = createSubtitle();
                ProgressAttachListener pollFirst2 = this.availableOutputBuffers.pollFirst();
                // The output takes the input's time, so the caller gets the subtitle for the
                // sample that made it ready.
                pollFirst2.setContent(poll.timeUs, createSubtitle, Long.MAX_VALUE);
                releaseInputBuffer(poll);
                return pollFirst2;
            }
            // A decoded input that did not complete a subtitle is recycled, and the loop moves to
            // the next one.
            releaseInputBuffer(poll);
        }
        return null;
    }

    public final void releaseInputBuffer(SubtitleInputBuffer subtitleInputBuffer) {
        // Cleared before pooling so a reused buffer starts empty.
        subtitleInputBuffer.clear();
        this.availableInputBuffers.add(subtitleInputBuffer);
    }

    @Override
    public void release() {
    }

    @Override
    public void setPositionUs(long j) {
        this.lastSeekPositionUs = j;
    }

    /**
     * Only the buffer from the last dequeueInputBuffer is accepted; anything else fails the
     * argument check.
     */
    @Override
    public void queueInputBuffer(Object obj) throws DecoderException {
        InputBuffer inputBuffer = (InputBuffer) obj;
        Preconditions.checkArgument(inputBuffer == this.dequeuedInput);
        SubtitleInputBuffer subtitleInputBuffer = (SubtitleInputBuffer) inputBuffer;
        // Decode-only inputs go straight back to the pool and are never decoded.
        if (subtitleInputBuffer.isDecodeOnly()) {
            releaseInputBuffer(subtitleInputBuffer);
        } else {
            long j = this.sequenceCounter;
            this.sequenceCounter = 1 + j;
            // Example: with the counter at 3, this buffer gets 3 and the counter becomes 4.
            subtitleInputBuffer.sequenceNumber = j;
            this.queuedInputBuffers.add(subtitleInputBuffer);
        }
        // Cleared in both branches so the next dequeueInputBuffer is allowed.
        this.dequeuedInput = null;
    }

    /**
     * Returns every queued input and any dequeued input to the pool; output buffers come back only
     * when their holders release them.
     */
    @Override
    public void flush() {
        this.sequenceCounter = 0;
        this.lastSeekPositionUs = 0;
        while (!this.queuedInputBuffers.isEmpty()) {
            SubtitleInputBuffer poll = this.queuedInputBuffers.poll();
            int i = AnalyticsDefinition.DEFAULT_VALUE;
            releaseInputBuffer(poll);
        }
        SubtitleInputBuffer subtitleInputBuffer = this.dequeuedInput;
        if (subtitleInputBuffer != null) {
            releaseInputBuffer(subtitleInputBuffer);
            this.dequeuedInput = null;
        }
    }

    /**
     * Output buffer whose release passes it to the listener it was built with; buffers made by the
     * decoder use BufferReturner.
     */
    public static final class SubtitleOutputBuffer extends ProgressAttachListener {
        public TimedSampleBuffer.Listener<SubtitleOutputBuffer> releaser;

        public SubtitleOutputBuffer(TimedSampleBuffer.Listener<SubtitleOutputBuffer> listener) {
            this.releaser = listener;
        }

        @Override
        public final void release() {
            this.releaser.onChanged(this);
        }
    }

    /**
     * Ordering for the queued inputs: end-of-stream sorts after all others, then earlier timeUs
     * first, then lower sequenceNumber first.
     */
    public static final class SubtitleInputBuffer extends InputBuffer implements Comparable {
        public long sequenceNumber;

        @Override
        public int compareTo(Object obj) {
            SubtitleInputBuffer subtitleInputBuffer = (SubtitleInputBuffer) obj;
            if (isEndOfStream() != subtitleInputBuffer.isEndOfStream()) {
                return isEndOfStream() ? 1 : -1;
            }
            long j = this.timeUs - subtitleInputBuffer.timeUs;
            long j2 = 0;
            if (j == j2) {
                // Example: two inputs at 1000 µs with sequence numbers 2 and 5 give a negative
                // result, so sequence 2 is decoded first.
                j = this.sequenceNumber - subtitleInputBuffer.sequenceNumber;
                if (j == j2) {
                    return 0;
                }
            }
            return j > j2 ? 1 : -1;
        }
    }

    /**
     * Fills both pools up front; later use only moves these buffers between pools and callers.
     */
    public SubtitleDecoder() {
        for (int i = 0; i < 10; i++) {
            this.availableInputBuffers.add(new SubtitleInputBuffer());
        }
        this.availableOutputBuffers = new ArrayDeque<>();
        for (int i2 = 0; i2 < 2; i2++) {
            this.availableOutputBuffers.add(new SubtitleOutputBuffer(new BufferReturner(this)));
        }
    }
}
