/*
 * Reads a whole audio file, raw resource or caller-supplied stream in one pass inside
 * startRecordingInternal, cuts it into chunks by encoding and queues every chunk before that
 * method returns. RecorderSource.startRecording posts the task that calls startRecordingInternal.
 * Chunks go into chunkQueue rather than the base class's chunks list, so getAudioChunk,
 * getChunksAvailable and isActive are overridden to read that queue. closeStreams sets finished,
 * and isActive combines that flag with the queue size. Because chunks are queued without notifying
 * the sink, onSinkConnected tells a newly connected sink that data is waiting.
 */
package com.ixnotec.dragon.toolkit.audio.sources;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioSink;
import com.ixnotec.dragon.toolkit.audio.AudioType;
import com.ixnotec.dragon.toolkit.audio.util.Mp3HeaderParser;
import com.ixnotec.dragon.toolkit.oem.api.FileManager;
import com.ixnotec.dragon.toolkit.oem.api.Logger;
import com.ixnotec.dragon.toolkit.oem.api.NMTAssetFileDescriptor;
import com.ixnotec.dragon.toolkit.oem.api.NMTContext;
import com.ixnotec.dragon.toolkit.oem.api.NMTHandler;
import com.ixnotec.dragon.toolkit.oem.api.internal.Checker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * This class models a recorder that chops the given audio file, resource or stream into multiple
 * audio chunks and delivers them all at once (rather than streaming the file).
 */
public class BurstFileRecorderSource extends RecorderSource<AudioChunk> {
    
    /**
     * Either supplied by the stream constructor or opened in startRecordingInternal; closeStreams
     * closes it but leaves the reference set.
     */
    private InputStream inputStream = null;
    /**
     * The type fixed at construction; it selects the chunk size and decoding path, and
     * getAudioType returns it.
     */
    private AudioType audioType2;
    /**
     * -1 marks a file or stream source, so the resource branch is taken only when neither a stream
     * nor a file name is set.
     */
    private final int resourceId;
    private final NMTContext context;
    /**
     * Set only on the resource path and kept so that closeStreams can close the descriptor once
     * reading ends.
     */
    private NMTAssetFileDescriptor assetFileDescriptor;
    /**
     * When null, every file name is opened directly with FileInputStream.
     */
    private final FileManager fileManager;
    private String fileName;
    /**
     * When true, the second byte of each PCM pair becomes the high byte of the sample.
     */
    private boolean bigEndian;
    /**
     * Created on the first MP3 start and reused afterwards; it supplies the size of each next
     * buffer to read.
     */
    private Mp3HeaderParser mp3HeaderParser;
    /**
     * Holds every chunk produced by the burst read; the base class's chunks list stays empty for
     * this class.
     */
    private LinkedBlockingQueue<AudioChunk> chunkQueue;
    /**
     * Set only by closeStreams; isActive stays true until this is set and the queue has been
     * drained.
     */
    private boolean finished;

    /**
     * Resource constructor; the context is required because startRecordingInternal opens the
     * resource through it.
     */
    public BurstFileRecorderSource(final AudioType audioType, final int resourceId, final NMTContext context) {
        // Both handlers are null, which RecorderSource treats as main-thread-only operation.
        super(audioType, null, null);
        Checker.checkArgForNull("audioType", audioType);
        // isCodecSupported always returns true, so this check always passes.
        Checker.checkArgForCondition("audioType", "a type supported by this player", isCodecSupported(audioType));
        Checker.checkArgForNull("NMTContext", context);

        this.audioType2 = audioType;
        this.resourceId = resourceId;
        this.context = context;
        this.fileName = null;
        this.bigEndian = true;
        this.fileManager = null;
        this.chunkQueue = new LinkedBlockingQueue<AudioChunk>();
        this.finished = false;
    }

    /**
     * File constructor; fileName may be null, which the stream constructor relies on, and handler
     * is the one chunks are delivered on.
     */
    public BurstFileRecorderSource(final AudioType audioType, final String fileName,
            final FileManager fileManager, final boolean bigEndian, final NMTHandler handler) {
        super(audioType, null, handler);
        Checker.checkArgForNull("audioType", audioType);
        this.audioType2 = audioType;
        this.fileName = fileName;
        this.bigEndian = bigEndian;
        this.resourceId = -1;
        this.context = null;
        this.fileManager = fileManager;
        this.chunkQueue = new LinkedBlockingQueue<AudioChunk>();
        this.finished = false;
    }
    
    public BurstFileRecorderSource(final AudioType audioType, final String fileName,
            final FileManager fileManager, final boolean bigEndian) {
        this(audioType, fileName, fileManager, bigEndian, null);
    }

    public BurstFileRecorderSource(final AudioType audioType, final String fileName, final boolean bigEndian) {
        this(audioType, fileName, null, bigEndian);
    }

    /**
     * Creates a BurstFileRecorderSource with the given audioType and fileName, with bigEndian set to true.
     * @param audioType
     * @param fileName
     */
    public BurstFileRecorderSource(final AudioType audioType, final String fileName) {
        this(audioType, fileName, true);
    }

    /**
     * Creates an BurstFileRecorderSource with the given audioType and inputStream, with bigEndian set to true.
     * @param audioType
     * @param inputStream
     */
    public BurstFileRecorderSource(AudioType audioType, InputStream inputStream) {
        this(audioType, inputStream, true);
    }

    /**
     * Creates an BurstFileRecorderSource with the given audioType and file input stream. 
     *
     * @param audioType
     *            - the type of audio in the given file.
     * @param inputStream
     *            - creates file input stream of audio data
     * @param bigEndian
     *            - true combines each PCM byte pair low byte first, false high byte first
     */
    public BurstFileRecorderSource(AudioType audioType, InputStream inputStream, boolean bigEndian) {
        // Chains with a null file name so the stream becomes the only input; the stream can only
        // be assigned after the chained call.
        this(audioType, (String) null, bigEndian);
        this.inputStream = inputStream;
    }

    @Override
    protected AudioChunk getAudioChunk() {
        // Returns null rather than throwing when the queue is empty.
        return chunkQueue.size() > 0 ? chunkQueue.remove() : null;
    }

    @Override
    public AudioType getAudioType() {        
        return audioType2;
    }

    @Override
    public boolean isActive() {
        // Example: after a burst of five chunks, finished is true, yet the source stays active
        // until the fifth chunk is removed.
        return (!finished || chunkQueue.size() > 0);
    }
    
    @Override
    public int getChunksAvailable() {
        return chunkQueue.size();
    }

    /**
     * A close failure is ignored, and finished is set even when nothing was open, so an input that
     * never opened still ends the active state.
     */
    private void closeStreams() {
        if (this.inputStream != null) {
            try {
                this.inputStream.close();
            } catch (IOException e) {
            }
        }

        if (this.assetFileDescriptor != null) {
            this.assetFileDescriptor.close();
        }

        finished = true;
    }

    /**
     * Accepts every type; an encoding with no chunk size is only rejected during reading, where it
     * yields no chunks.
     */
    @Override
    protected boolean isCodecSupported(AudioType audioType) {
        return true;
    }

    /**
     * Reading finishes inside startRecordingInternal, so there is nothing left to stop.
     */
    @Override
    protected void stopRecordingInternal() {
        
    }

    /**
     * Every return path yields true, including failures that are only logged; an
     * IllegalArgumentException from the resource branch propagates out because only
     * FileNotFoundException is caught.
     */
    @Override
    protected boolean startRecordingInternal(AudioType codecToDecode) {
        // Posted before any reading, so the started notification is queued ahead of the closed
        // notification posted at the end.
        handleStarted();

        try {

            // -1 leaves chunkBytes null for encodings without a fixed size; only the MP3 and
            // Speex/Opus paths later supply a buffer.
            int chunkSize = -1;
            int chunkDurationMs = 100;
            // Counts PCM chunks to derive their timestamps.
            int j = 0;
            byte[] chunkBytes = null;

            if (inputStream == null) {
                if (fileName != null) {
                    File file = new File(this.fileName);
                    // A relative name goes through the file manager when one exists; an absolute
                    // name is always opened directly.
                    boolean useFileManager = (this.fileManager != null) && !file.isAbsolute();

                    if (useFileManager) {
                        inputStream = fileManager.openFileForReading(this.fileName);
                    } else {
                        // FileNotFoundException is caught below, which closes the input and still
                        // posts the closed notification.
                        inputStream = new FileInputStream(new File(this.fileName));
                    }
                } else if ((this.resourceId != -1) && (context != null)) {
                    assetFileDescriptor = context.openRawResourceFd(resourceId);
                    if (assetFileDescriptor == null) {
                        throw new IllegalArgumentException("resourceId must refer to an uncompressed resource");
                    }

                    inputStream = assetFileDescriptor.createInputStream();
                } else {
                    // With no input at all, closeStreams sets finished, so nothing is read and the
                    // source closes empty.
                    Logger.error(this, "prepareAudioChunks() " + "FileInputStream has not been created!!!");
                    closeStreams();
                }
            }

            if (inputStream != null) {
                // Each PCM size is 400 ms of mono 16-bit audio, frequency × 2 bytes × 0.4; for
                // example, 16000 × 2 × 0.4 = 12800. Any other frequency leaves chunkSize at -1.
                if (this.audioType2.encoding == AudioType.Encoding.PCM_16) {

                    if (this.audioType2.frequency == 8000) {
                        chunkDurationMs = 400;
                        chunkSize = 6400;
                    } else if (this.audioType2.frequency == 11025) {
                        chunkDurationMs = 400;
                        chunkSize = 8820;
                    } else if (this.audioType2.frequency == 16000) {
                        chunkDurationMs = 400;
                        chunkSize = 12800;
                    } else if (this.audioType2.frequency == 22050) {
                        chunkDurationMs = 400;
                        chunkSize = 17640;
                    } else if (this.audioType2.frequency == 44100) {
                        chunkDurationMs = 400;
                        chunkSize = 35280;
                    } else if (this.audioType2.frequency == 48000) {
                        chunkDurationMs = 400;
                        chunkSize = 38400;
                    }

                } else if (this.audioType2.encoding == AudioType.Encoding.ULAW) {

                    chunkDurationMs = 400;
                    // One byte per sample: 8000 × 0.4 = 3200.
                    chunkSize = 3200; // buffer needs to be 6400 / 16-bit

                } else if (this.audioType2.encoding == AudioType.Encoding.GSM_FR) {

                    // chunkDurationMs is read only in the PCM timestamp, so the 400 set here and
                    // in the AMR branches does not affect the chunks.
                    chunkSize = 650;
                    chunkDurationMs = 400;

                } else if (this.audioType2.encoding == AudioType.Encoding.AMR0) {

                    chunkSize = 260; 
                    chunkDurationMs = 400;

                } else if (this.audioType2.encoding == AudioType.Encoding.AMR1) {

                    chunkSize = 280; 
                    chunkDurationMs = 400;

                } else if (this.audioType2.encoding == AudioType.Encoding.AMR2) {

                    chunkSize = 320; 
                    chunkDurationMs = 400;

                } else if (this.audioType2.encoding == AudioType.Encoding.AMR3) {

                    chunkSize = 360; 
                    chunkDurationMs = 400;

                } else if (this.audioType2.encoding == AudioType.Encoding.AMR4) {

                    chunkSize = 400;  
                    chunkDurationMs = 400;

                } else if (this.audioType2.encoding == AudioType.Encoding.AMR5) {

                    chunkSize = 420; 
                    chunkDurationMs = 400;

                } else if (this.audioType2.encoding == AudioType.Encoding.AMR6) {

                    chunkSize = 540;
                    chunkDurationMs = 400;

                } else if (this.audioType2.encoding == AudioType.Encoding.AMR7) {

                    chunkSize = 640;
                    chunkDurationMs = 400;

                } else if (this.audioType2.encoding == AudioType.Encoding.MP3_128KBPS) {

                    // The parser wraps the stream, and the ID3v2 tag is stripped before the first
                    // frame size is asked for.
                    if (mp3HeaderParser == null) {
                        mp3HeaderParser = new Mp3HeaderParser(inputStream);
                        mp3HeaderParser.stripID3v2Tag(); 
                    }

                    // Only sizes the first buffer; the loop asks for the size again on every pass.
                    chunkSize = mp3HeaderParser.getNextBufferSize();
                } 

                if (chunkSize > 0) {
                    chunkBytes = new byte[chunkSize];
                } 

                boolean allDone = false;

                while (!allDone) {
                    
                    // Each Speex or Opus packet is preceded by its length, so every pass reads a
                    // length and then one packet of that size.
                    if (this.audioType2.encoding == AudioType.Encoding.SPEEX ||
                            this.audioType2.encoding == AudioType.Encoding.OPUS) { // we must be reading in a speex or opus file
                        byte[] type = new byte[1];

                        // the size of the next buffer comes first, in 7-bit groups; a set high bit means more follow
                        int speexBufferLen = 0;
                        // Each length byte adds its low 7 bits, most significant group first; for
                        // example, 0x81 then 0x10 gives (1 << 7) | 0x10 = 144.
                        do {
                            // read speex header
                            int bytesRead = 0;
                            // read one byte of the buffer length
                            try {
                                bytesRead = inputStream.read(type);
                            } catch (IOException e) {
                                Logger.error(this, "prepareAudioChunks() " + "reading header _fis.read() threw " + e + "!!!");
                            }

                            // Anything other than one byte ends the file, including an
                            // IOException, which leaves bytesRead at 0; the break leaves only the
                            // inner loop, so allDone is checked again below.
                            if (bytesRead != 1) {
                                Logger.debug(this, "allDone 1");
                                allDone = true;
                                closeStreams();
                                break; // end of speex file
                            }

                            // get the speex buffer length
                            speexBufferLen <<= 7;
                            speexBufferLen |= type[0] & 127;
                        } while ((type[0] & 128) != 0);

                        if (allDone) {
                            break;
                        } else if (speexBufferLen > 0) {
                            // A fresh buffer sized exactly to the packet is allocated for each
                            // packet.
                            chunkSize = speexBufferLen;
                            chunkBytes = new byte[chunkSize];
                        } else {
                            // A zero length ends reading as an error.
                            Logger.error(this, "prepareAudioChunks() " + "Read file length error: " + "speexBufferLen =" + speexBufferLen);
                            allDone = true;
                            closeStreams();
                            break; // error
                        }
                    } 

                    int bytesRead = 0;
                    // read bytes from the file
                    if (this.audioType2.encoding == AudioType.Encoding.MP3_128KBPS) {
                        // The buffer is reallocated only when the frame size changes; a size of
                        // zero or less ends reading.
                        int chunkLength = mp3HeaderParser.getNextBufferSize();

                        if (chunkLength > 0) {
                            if (chunkBytes.length != chunkLength) {
                                chunkSize = chunkLength;
                                chunkBytes = new byte[chunkLength];
                            }

                            bytesRead = mp3HeaderParser.fillBuffer(chunkBytes);
                        } else {
                            bytesRead = -1;
                        }
                    } else if (chunkBytes == null) {
                        Logger.error(this, "prepareAudioChunks() " + "unsupported audio type!!!");
                        bytesRead = -1;
                    } else {
                        try {
                            // A short read delivers a short chunk. An IOException ends the read
                            // like end of file.
                            bytesRead = inputStream.read(chunkBytes, 0, chunkBytes.length);
                        } catch (IOException e) {
                            Logger.error(this, "prepareAudioChunks() " + "_fis.read() threw " + e + "!!!");
                            bytesRead = -1;
                        }
                    }

                    // A read of 0 bytes neither ends the loop nor yields a chunk, so the loop
                    // simply reads again.
                    if (bytesRead == -1) { // end of file
                        allDone = true;
                    }

                    if (bytesRead > 0) {
                        AudioChunk audioChunk = null;

                        if (this.audioType2.encoding == AudioType.Encoding.PCM_16) {
                            // An odd count drops the last byte: 7 bytes give 3 samples.
                            short[] buffer = new short[bytesRead / 2];

                            for (int i = 0; i < bytesRead - 1; i += 2) {
                                if (bigEndian) {
                                    // With bigEndian true, bytes 0x34 0x12 give 0x1234; the else
                                    // branch gives 0x3412.
                                    buffer[i / 2] = (short) (((chunkBytes[i + 1] << 8) & 0xFF00) | (chunkBytes[i] & 0xFF));
                                }
                                else {
                                    buffer[i / 2] = (short) (((chunkBytes[i] << 8) & 0xFF00) | (chunkBytes[i + 1] & 0xFF));
                                }
                            }
                            
                            // Timestamps run 0, 400, 800 ms by chunk index, even when the last
                            // chunk is short.
                            audioChunk = new AudioChunk(this.audioType2, buffer, chunkDurationMs * j++);
                        } else {
                            // The copy trimmed to bytesRead lets chunkBytes be reused for the next
                            // read without altering chunks already queued.
                            byte[] newBuf = new byte[bytesRead];
                            System.arraycopy(chunkBytes, 0, newBuf, 0, bytesRead);

                            // Every non-PCM chunk gets the same value 100.
                            audioChunk = new AudioChunk(this.audioType2, newBuf, 100);
                        }
                        
                        // Queued without notifying the sink; a sink learns of the data through
                        // onSinkConnected.
                        chunkQueue.add(audioChunk);
                    }

                    if (allDone) {
                        // Closes the input right after the last read, setting finished so that
                        // isActive then depends only on the queue.
                        closeStreams();
                    }

                }
            }
        } catch (FileNotFoundException e) {
            // A missing file still reaches the closed notification below, with finished set and no
            // chunks.
            Logger.error(this, "prepareAudioChunks() " + "FileNotFoundException!!!");
            closeStreams();
        }

        // RecorderSource's posted task skips a null chunk, so nothing is added to its chunks list.
        handleNewAudio(null);
        // The posted close task finds the base chunks list empty, so it sends no availability
        // notice; it then sends sourceClosed to the sink and onStopped to the listener.
        handleSourceClosed();
        return true;
    }

    /**
     * Chunks queued before a sink connects would otherwise never be announced, because the burst
     * read notifies nobody; isEmpty comes from the base class.
     */
    @Override
    protected void onSinkConnected(final AudioSink<AudioChunk> sink2) {
        super.onSinkConnected(sink2);
        // When the sink is there, let it know there is data available
        if (!this.isEmpty()) {
            sink2.chunksAvailable(this);
        }
    }
}
