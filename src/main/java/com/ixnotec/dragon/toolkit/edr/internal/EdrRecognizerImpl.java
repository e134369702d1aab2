/*
 * Runs the dictation recognizer by posting each operation as a task to a worker handler, while
 * failures known up front reach listeners through a separate callback handler. Most calls post and
 * return at once. startRecognition, stopListening and cancelRecognition block in runAndWait until
 * onOperationFinished reports back for the same runnable. instanceLock and activeInstance allow
 * only one initialized recognizer per process. The static block loads the native libraries once.
 */
package com.ixnotec.dragon.toolkit.edr.internal;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioSource;
import com.ixnotec.dragon.toolkit.audio.AudioType;
import com.ixnotec.dragon.toolkit.edr.EdrConfig;
import com.ixnotec.dragon.toolkit.edr.EdrRecognizer;
import com.ixnotec.dragon.toolkit.edr.EdrRecognizer.AwakeStateListener;
import com.ixnotec.dragon.toolkit.edr.EdrRecognizer.InitializeListener;
import com.ixnotec.dragon.toolkit.edr.EdrRecognizer.ProfileListener;
import com.ixnotec.dragon.toolkit.edr.EdrRecognizer.RebuildListener;
import com.ixnotec.dragon.toolkit.edr.EdrRecognizer.RecognitionListener;
import com.ixnotec.dragon.toolkit.edr.EdrRecognizer.ReleaseListener;
import com.ixnotec.dragon.toolkit.edr.UserVocabulary;
import com.ixnotec.dragon.toolkit.edr.internal.jni.DictationRecognizer;
import com.ixnotec.dragon.toolkit.edr.internal.jni.EDRReturnCode;
import com.ixnotec.dragon.toolkit.edr.internal.jni.MutableInteger;
import com.ixnotec.dragon.toolkit.edr.internal.jni.StringArray;
import com.ixnotec.dragon.toolkit.edr.internal.jni.StringMap;
import com.ixnotec.dragon.toolkit.oem.api.Factory;
import com.ixnotec.dragon.toolkit.oem.api.FileManager;
import com.ixnotec.dragon.toolkit.oem.api.Logger;
import com.ixnotec.dragon.toolkit.oem.api.NMTHandler;
import com.ixnotec.dragon.toolkit.oem.api.WorkerThread;
import com.ixnotec.dragon.toolkit.oem.api.internal.Checker;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class EdrRecognizerImpl extends EdrRecognizer {
    static EdrLogger logger = new EdrLogger();
    /**
     * Listener callbacks for rejected initialize and start requests are posted here, apart from
     * the worker tasks.
     */
    final NMTHandler callbackHandler;
    final NMTHandler workerHandler;
    AudioRecognitionTask recognitionTask;
    DictationRecognizer dictationRecognizer;
    /**
     * stateLock, stateChanged, operationDone, lastReturnCode and pendingOperation form the
     * handshake between runAndWait and onOperationFinished, which touch them only while holding
     * stateLock.
     */
    final Lock stateLock;
    final Condition stateChanged;
    EDRReturnCode lastReturnCode;
    boolean operationDone;
    Runnable pendingOperation;
    static Lock instanceLock;
    /**
     * Process-wide slot for the initialized recognizer; initialize treats null as free.
     */
    static EdrRecognizerImpl activeInstance;
    /**
     * Stays false if any loadLibrary call throws UnsatisfiedLinkError; the error is logged, not
     * rethrown, so the class still loads.
     */
    public static boolean LOAD_NATIVE_LIBRARY_SUCCESS = false;
    /**
     * Null when the caller supplied its own handler, so release stops only a thread this instance
     * created.
     */
    private final WorkerThread workerThread;

    static {
        try {
            System.loadLibrary("mrec");
            System.loadLibrary("textproc");
            System.loadLibrary("server");
            System.loadLibrary("dmt_edr");
            LOAD_NATIVE_LIBRARY_SUCCESS = true;
        } catch (UnsatisfiedLinkError e) {
            Logger.error(EdrRecognizerImpl.class, "Failed to load native library.", e);
        }


        instanceLock = new ReentrantLock();
        activeInstance = null;
    }

    /**
     * The thread is started before its handler is taken, so tasks posted to workerHandler run on
     * it.
     */
    public EdrRecognizerImpl(FileManager fileManager) {
        this.callbackHandler = Factory.createNMTHandler();
        this.recognitionTask = null;
        this.dictationRecognizer = null;
        this.stateLock = new ReentrantLock();
        this.stateChanged = this.stateLock.newCondition();
        this.lastReturnCode = EDRReturnCode.EDRRETURNCODE_FAILED;
        this.operationDone = false;
        this.pendingOperation = null;

        //create thread, and EdrRecognizer callbacks can also be made on this thread
        workerThread = Factory.createWorkerThread(EdrRecognizerImpl.class.getName());
        workerThread.start();
        this.workerHandler = workerThread.getHandler();
    }

    /**
     * Worker tasks run on the caller's handler, which must not be null; no thread is created here
     * or stopped later.
     */
    public EdrRecognizerImpl(FileManager fileManager, NMTHandler handler) {

        Checker.checkArgForNull("workerThread",handler);
        this.workerThread = null;

        this.callbackHandler = Factory.createNMTHandler();
        this.workerHandler = handler;
        this.recognitionTask = null;
        this.dictationRecognizer = null;
        this.stateLock = new ReentrantLock();
        this.stateChanged = this.stateLock.newCondition();
        this.lastReturnCode = EDRReturnCode.EDRRETURNCODE_FAILED;
        this.operationDone = false;
        this.pendingOperation = null;

    }

    @Override
    public void initialize(EdrConfig config, InitializeListener listener) {
        Checker.checkArgForNull("config", config);

        // Reading and claiming the slot under one lock keeps two concurrent initialize calls from
        // both seeing it free.
        EdrRecognizerImpl curInstance;
        instanceLock.lock();
        curInstance = activeInstance;
        if (curInstance == null)
            activeInstance = this;
        instanceLock.unlock();

        // When another instance holds the slot, the failure goes to the callback handler and no
        // start task is posted.
        if (curInstance != null) {
            Logger.error(EdrRecognizerImpl.class, "A previous instance of the recognizer hasn't been released.");
            callbackHandler.post(new InitializeFailTask(this, listener, this, curInstance));
        } else {
            instanceLock.lock();
            activeInstance = this;
            instanceLock.unlock();

            // config must be an EdrConfigImpl; any other EdrConfig throws ClassCastException here.
            EdrConfigImpl impl = (EdrConfigImpl) config;

            // if log level is not specified, set a default one
            if (!impl.isParamDefined("log.level"))
                impl.setParam("log.level", "5");

            // post it to the worker thread
            workerHandler.post(new InitializeStartTask(this, this, listener, config));
        }
    }

    @Override
    public void release(ReleaseListener listener) {

        workerHandler.post( new ReleaseStartTask(this, listener));

        if (null != workerThread) {
            //tell thread to stop, after this finishes
            workerThread.stop();
        }

    }

    @Override
    public void startRecognition(AudioSource<AudioChunk> audioSource, EdrConfig config, RecognitionListener listener) {
        Checker.checkArgForNull("audioSource", audioSource);

        final AudioType type = audioSource.getAudioType();
        // Both must match: 8000 Hz PCM_16, or any other encoding at 16000 Hz, is rejected without
        // reaching the worker.
        if ((type.encoding != AudioType.Encoding.PCM_16) || (type.frequency != 16000)) {
            Logger.error(this,"Supports only PCM 16 kHz with 16 bits per samples format.");


            // With a null listener a rejected format is only logged.
            if (listener != null) {
                callbackHandler.post(new RecognitionStartFailTask(this, listener));
            }

        } else {
            // Push recognition start task to worker handler
            StringMap m = null;
            if (null != config)
                m = ((EdrConfigImpl) config).getEDRSettingsMap();
            // Blocks until the start task reports completion, so recognitionTask is read only
            // after the worker has run it; the returned code is not checked.
            runAndWait(createRecognitionRunnable(m, listener));
            synchronized (this) {
                if (this.recognitionTask != null) {
                    this.recognitionTask.connectAudioSource(audioSource);
                }
            }
        }
    }

    @Override
    public void stopListening() {
        synchronized (this) {
            if (recognitionTask != null)
                recognitionTask.disconnectAudioSource();
        }
        // Waits for a forced finish, unlike onEndOfSpeech, which posts an unforced one and
        // returns.
        runAndWait(createFinishRunnable(true));
    }

    @Override
    public void cancelRecognition() {
        synchronized (this) {
            if (recognitionTask != null)
                recognitionTask.disconnectAudioSource();
        }
        runAndWait(new CancelTask(this, this));
    }

    @Override
    public void loadUserVocabulary(UserVocabulary userVocab, RebuildListener listener) {
        Checker.checkArgForNull("userVocab", userVocab);
        // The vocabulary, sleep, wake and profile calls post their task and return at once;
        // outcomes go to the given listener.
        workerHandler.post(new LoadVocabularyStartTask(this, listener, userVocab));
    }

    @Override
    public void clearUserVocabulary(RebuildListener listener) {
        workerHandler.post(new ClearVocabularyTask(this, listener));
    }

    @Override
    public void sleep(AwakeStateListener listener) {
        workerHandler.post(new SleepTask(this, listener));
    }

    @Override
    public void wake(AwakeStateListener listener) {
        workerHandler.post(new WakeTask(this, listener));
    }

    @Override
    public void resetSpeakerProfile(ProfileListener listener) {
        workerHandler.post(new ResetProfileTask(this, listener));
    }

    @Override
    public void onStartOfSpeech() {
        //do nothing
    }

    @Override
    public void onEndOfSpeech() {
        // This runnable never becomes pendingOperation, so onOperationFinished ignores any report
        // from it.
        workerHandler.post(createFinishRunnable(false));
    }

    /**
     * Sets pendingOperation and posts while holding stateLock. The worker's onOperationFinished
     * cannot take the lock until await releases it, so a fast task cannot finish unseen. The loop
     * re-checks operationDone after spurious wakeups. On interrupt the flag is restored and
     * EDRRETURNCODE_FAILED is returned.
     */
    private EDRReturnCode runAndWait(Runnable runnable) {
        EDRReturnCode result = EDRReturnCode.EDRRETURNCODE_FAILED;
        try {
            this.stateLock.lock();
            this.operationDone = false;
            this.pendingOperation = runnable;
            this.workerHandler.post(runnable);
            while(!this.operationDone) {
                this.stateChanged.await();
            }

            result = this.lastReturnCode;
            // Clearing pendingOperation makes any later report for this runnable fail the identity
            // check.
            this.operationDone = false;
            this.pendingOperation = null;
        } catch (InterruptedException e) {
            // Keep the interrupt status for the caller
            Thread.currentThread().interrupt();
        } finally {
            this.stateLock.unlock();
        }

        return result;
    }

    private synchronized Runnable createRecognitionRunnable(
        StringMap settingsMap, RecognitionListener listener) {
        return new RecognitionStartTask(this, this, listener, settingsMap);
    }

    private Runnable createFinishRunnable(boolean forced) {
        return new FinishTask(this, this, forced);
    }

    /**
     * Only a runnable identical to pendingOperation sets operationDone and wakes the waiter;
     * reports from stale or unawaited tasks are dropped.
     */
    void onOperationFinished(EDRReturnCode returnCode, Runnable runnable) {
        this.stateLock.lock();
        try {
            // only the operation currently awaited in runAndWait may wake it up
            if (this.pendingOperation != runnable) {
                return;
            }
            this.operationDone = true;
            this.lastReturnCode = returnCode;
            this.stateChanged.signal();
        } finally {
            this.stateLock.unlock();
        }
    }

    /**
     * dictationRecognizer must be non-null. Returns SUCCESS when no ids are registered or every
     * unregister succeeds, otherwise the last failing code: with ids a, b, c where b fails with X
     * and c succeeds, X is returned.
     */
    EDRReturnCode unregisterAllWordSets() {
        StringArray wordSetIds = new StringArray();
        this.dictationRecognizer.getRegisteredWordSets(wordSetIds);
        MutableInteger size = new MutableInteger();
        wordSetIds.getSize(size);
        EDRReturnCode result = EDRReturnCode.EDRRETURNCODE_SUCCESS;
        for (int i = 0; i < size.getValue(); i++) {
            StringBuffer buffer = new StringBuffer();
            wordSetIds.getStringAtIndex(i, buffer);
            EDRReturnCode unregisterResult = this.dictationRecognizer.unregisterWordSet(buffer.toString());
            if (unregisterResult != EDRReturnCode.EDRRETURNCODE_SUCCESS) {
                result = unregisterResult;
            }
        }
        // The StringArray is released after all ids are copied out.
        wordSetIds.delete();
        return result;
    }

}
