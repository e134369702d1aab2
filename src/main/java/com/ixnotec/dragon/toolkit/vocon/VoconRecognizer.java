/*
 * Abstract entry point for the recognizer. Two static factories return a VoconRecognizerImpl built
 * over a FileManager, optionally with an NMTHandler, and every other member is an abstract
 * operation that the implementation supplies. Most operations return nothing and take a listener
 * instead, so outcomes such as grammar rebuilds, file loads and saves, wake-up checks and
 * recognition results arrive through callback interfaces. Recognition, wake-up and
 * speech-detection modes all consume an AudioSource of AudioChunk. Several of them accept a
 * per-call map of VoconParam to Integer alongside, or instead of, typed parameter objects.
 */
package com.ixnotec.dragon.toolkit.vocon;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioSource;
import com.ixnotec.dragon.toolkit.audio.SpeechDetectionListener;
import com.ixnotec.dragon.toolkit.language.LanguageEvent;
import com.ixnotec.dragon.toolkit.oem.api.FileManager;
import com.ixnotec.dragon.toolkit.oem.api.NMTHandler;

import java.util.List;
import java.util.Map;

public abstract class VoconRecognizer extends LanguageEvent {
    /**
     * Snapshot of NativeVoconImpl.nativeLibraryLoaded, taken when this class is initialised; it
     * does not follow later changes to that field.
     */
    public static boolean LOAD_NATIVE_LIBRARY_SUCCESS = NativeVoconImpl.nativeLibraryLoaded;

    /**
     * Builds the concrete recognizer over the given file manager and message handler; each call
     * returns a new VoconRecognizerImpl.
     */
    public static VoconRecognizer createVoconRecognizer(FileManager fileManager, NMTHandler messages) {
        return new VoconRecognizerImpl(fileManager, messages);
    }

    /**
     * Variant without a message handler; each call still creates a new VoconRecognizerImpl.
     */
    public static VoconRecognizer createVoconRecognizer(FileManager fileManager) {
        return new VoconRecognizerImpl(fileManager);
    }

    @Deprecated
    public abstract void cancelCompilation();

    public abstract void cancelRecognition();

    public abstract void cancelRebuild();

    /**
     * Deprecated, yet it has exactly the parameter list of compileFuzzyMatchContext, which is not
     * deprecated.
     */
    @Deprecated
    public abstract void compileContext(List<FuzzyMatchData> list, String str, VoconRecognizer$CompileListener compileListener);

    /**
     * Uses the same CompileListener callback type as the other compile methods, but takes only a
     * single string instead of a list plus a string.
     */
    public abstract void compileBnfContext(String str, VoconRecognizer$CompileListener compileListener);

    /**
     * Single-string form of clean; the list overload after it reports through the same
     * CleanListener type.
     */
    public abstract void clean(String str, VoconRecognizer$CleanListener cleanListener);

    public abstract void clean(List<String> list, VoconRecognizer$CleanListener cleanListener);

    /**
     * Reports through a RebuildListener, so completion arrives via onComplete with a grammar and
     * skipped words, or via onError, just as a grammar load does.
     */
    public abstract void clearGrammar(VoconRecognizer$RebuildListener rebuildListener);

    /**
     * Listener-less initialize; the overload after it adds an InitializeListener parameter.
     */
    public abstract void initialize(VoconConfig voconConfig, String str);

    public abstract void initialize(VoconConfig voconConfig, String str, VoconRecognizer$InitializeListener initializeListener);

    public abstract void loadResource(String str, VoconRecognizer$ResourceLoadListener resourceLoadListener);

    /**
     * Reports through the same RebuildListener type as the grammar loads, whose onComplete
     * receives a Grammar.
     */
    public abstract void loadState(VoconRecognizer$RebuildListener rebuildListener);

    public abstract void unloadContext(VoconContext voconContext);

    /**
     * Variant without a listener; the next overload takes a ReleaseListener.
     */
    public abstract void release();

    public abstract void release(VoconRecognizer$ReleaseListener releaseListener);

    public abstract void releaseResource(String str, VoconRecognizer$ResourceReleaseListener resourceReleaseListener);

    public abstract void enableVerboseAndroidLogging(boolean z);

    /**
     * setCtxParams and setFxParams take the same VoconParam-to-Integer map shape that several
     * start-mode overloads accept per call.
     */
    public abstract void setCtxParams(Map<VoconParam, Integer> map);

    public abstract void setFxParams(Map<VoconParam, Integer> map);

    public abstract void loadGrammar(Grammar grammar, VoconRecognizer$RebuildListener rebuildListener);

    /**
     * The boolean variants of loadGrammar and loadStateAndGrammar are deprecated; the overloads
     * with no extra argument or with a GrammarLoadParam are not.
     */
    @Deprecated
    public abstract void loadGrammar(Grammar grammar, boolean z, VoconRecognizer$RebuildListener rebuildListener);

    public abstract void loadStateAndGrammar(Grammar grammar, VoconRecognizer$RebuildListener rebuildListener);

    @Deprecated
    public abstract void loadStateAndGrammar(Grammar grammar, boolean z, VoconRecognizer$RebuildListener rebuildListener);

    /**
     * Typed-parameter form of loadGrammar; loadStateAndGrammar has the same trio of overloads.
     */
    public abstract void loadGrammar(Grammar grammar, GrammarLoadParam grammarLoadParam, VoconRecognizer$RebuildListener rebuildListener);

    public abstract void loadStateAndGrammar(Grammar grammar, GrammarLoadParam grammarLoadParam, VoconRecognizer$RebuildListener rebuildListener);

    /**
     * Listener-less form; the next overload reports through a SaveListener.
     */
    public abstract void saveState();

    public abstract void saveState(VoconRecognizer$SaveListener saveListener);

    public abstract void stopRecognitionResults();

    public abstract void stopListening();

    public abstract void compileFuzzyMatchContext(List<FuzzyMatchData> list, String str, VoconRecognizer$CompileListener compileListener);

    public abstract void checkWakeupPhrases(List<String> list, VoconRecognizer$WakeupCheckListener wakeupCheckListener);

    /**
     * These three load/save pairs share FileLoadListener and FileSaveListener. Their callbacks
     * receive the recognizer as well as a FileOperationResult, so one listener object can tell
     * which recognizer finished.
     */
    public abstract void loadSpeakerProfile(String str, VoconRecognizer$FileLoadListener fileLoadListener);

    public abstract void saveSpeakerProfile(String str, VoconRecognizer$FileSaveListener fileSaveListener);

    public abstract void loadAcousticModelAdaptation(String str, VoconRecognizer$FileLoadListener fileLoadListener);

    public abstract void saveAcousticModelAdaptation(String str, VoconRecognizer$FileSaveListener fileSaveListener);

    public abstract void loadFxAdaptation(String str, VoconRecognizer$FileLoadListener fileLoadListener);

    public abstract void saveFxAdaptation(String str, VoconRecognizer$FileSaveListener fileSaveListener);

    /**
     * The second overload narrows the query by taking a VoconLanguage.
     */
    public abstract List<VoconModelInfo> getAvailableModels();

    public abstract List<VoconModelInfo> getAvailableModels(VoconLanguage voconLanguage);

    public abstract void cancelFuzzyMatchCompilation();

    /**
     * The three startRecognition overloads take the same audio source, contexts and listeners and
     * differ only in extra settings: none, a RecognitionParam, or a per-call VoconParam map.
     */
    public abstract void startRecognition(AudioSource<AudioChunk> audioSource, List<VoconContext> contexts,
                                          SpeechDetectionListener vadListener,
                                          VoconRecognizer$SignalListener signalListener,
                                          VoconRecognizer$ResultListener resultListener);

    public abstract void startRecognition(AudioSource<AudioChunk> audioSource, List<VoconContext> contexts,
                                          RecognitionParam recParam,
                                          SpeechDetectionListener vadListener,
                                          VoconRecognizer$SignalListener signalListener,
                                          VoconRecognizer$ResultListener resultListener);

    public abstract void startRecognition(AudioSource<AudioChunk> audioSource, Map<VoconParam, Integer> map,
                                          List<VoconContext> contexts,
                                          SpeechDetectionListener vadListener,
                                          VoconRecognizer$SignalListener signalListener,
                                          VoconRecognizer$ResultListener resultListener);

    /**
     * The four startWakeupMode overloads combine an optional VoconParam map with an optional
     * timeoutSeconds. Keywords, sensitivity and the ResultListener are required in each, and none
     * takes a SignalListener or SpeechDetectionListener.
     */
    public abstract void startWakeupMode(AudioSource<AudioChunk> audioSource, List<String> keywords,
                                         int sensitivity,
                                         int timeoutSeconds,
                                         VoconRecognizer$ResultListener resultListener);

    public abstract void startWakeupMode(AudioSource<AudioChunk> audioSource, List<String> keywords,
                                         int sensitivity, VoconRecognizer$ResultListener resultListener);

    public abstract void startWakeupMode(AudioSource<AudioChunk> audioSource, Map<VoconParam, Integer> map,
                                         List<String> keywords,
                                         int sensitivity,
                                         int timeoutSeconds,
                                         VoconRecognizer$ResultListener resultListener);

    public abstract void startWakeupMode(AudioSource<AudioChunk> audioSource, Map<VoconParam, Integer> map,
                                         List<String> keywords,
                                         int sensitivity,
                                         VoconRecognizer$ResultListener resultListener);

    /**
     * Unlike startWakeupMode, both seamless overloads take no sensitivity and always require
     * timeoutSeconds.
     */
    public abstract void startSeamlessWakeupMode(AudioSource<AudioChunk> audioSource, List<String> keywords,
                                                 int timeoutSeconds,
                                                 VoconRecognizer$ResultListener resultListener);

    public abstract void startSeamlessWakeupMode(AudioSource<AudioChunk> audioSource, Map<VoconParam, Integer> map,
                                                 List<String> keywords,
                                                 int timeoutSeconds,
                                                 VoconRecognizer$ResultListener resultListener);

    /**
     * The five startSpeechDetection overloads mix an optional timeoutSeconds, an optional
     * returnAudio flag and an optional SignalListener. Only one takes all three, and the audio
     * source and SpeechDetectionListener are required throughout.
     */
    public abstract void startSpeechDetection(AudioSource<AudioChunk> audioSource, int timeoutSeconds,
                                              SpeechDetectionListener speechDetectionListener);

    public abstract void startSpeechDetection(AudioSource<AudioChunk> audioSource,
                                              boolean returnAudio, SpeechDetectionListener speechDetectionListener);

    public abstract void startSpeechDetection(AudioSource<AudioChunk> audioSource, int timeoutSeconds,
                                              boolean returnAudio, SpeechDetectionListener speechDetectionListener,
                                              VoconRecognizer$SignalListener signalListener);

    public abstract void startSpeechDetection(AudioSource<AudioChunk> audioSource, int timeoutSeconds,
                                              SpeechDetectionListener speechDetectionListener,
                                              VoconRecognizer$SignalListener signalListener);

    public abstract void startSpeechDetection(AudioSource<AudioChunk> audioSource,
                                              SpeechDetectionListener speechDetectionListener);

    /**
     * Takes a single VoconContext rather than the list used by startRecognition, as
     * startTimedRecognitionMode does too.
     */
    public abstract void startFuzzyMatchRecognition(AudioSource<AudioChunk> audioSource, VoconContext voconContext,
                                                    SpeechDetectionListener speechDetectionListener,
                                                    VoconRecognizer$SignalListener signalListener,
                                                    VoconRecognizer$ResultListener resultListener);

    public abstract void startTimedRecognitionMode(AudioSource<AudioChunk> audioSource, VoconContext voconContext,
                                                   SpeechDetectionListener speechDetectionListener,
                                                   VoconRecognizer$SignalListener signalListener,
                                                   VoconRecognizer$ResultListener resultListener);

    /**
     * Reports through its own PreloadContextListener type.
     */
    public abstract void preloadContext(VoconContext voconContext, VoconRecognizer$PreloadContextListener preloadContextListener);
}
