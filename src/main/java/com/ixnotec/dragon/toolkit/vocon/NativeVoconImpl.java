package com.ixnotec.dragon.toolkit.vocon;

import com.ixnotec.dragon.toolkit.audio.AudioType;
import com.ixnotec.dragon.toolkit.oem.api.FileManager;
import com.ixnotec.dragon.toolkit.oem.api.Logger;
import com.ixnotec.dragon.toolkit.util.JSONUtils;
import com.ixnotec.dragon.toolkit.util.internal.NativeUtils;

import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * this class is used to call the
 * native Vocon implementation through JNI.
 *
 */
class NativeVoconImpl implements NativeVocon {

  /**
   * An interface representing an input device providing audio to the Vocon recognizer. The native engine also
   * uses it to report recognition results and state changes.
   */
  public interface InputDeviceListener {

    // Called by the Vocon engine to know whether audio is available
    public boolean onHasAudio();
    
    /**
     * Called by the native engine to notify the input device listener that it started reading audio.
     */
    void onStartAudio();

    // Called by the Vocon engine to get audio to recognize against
    // Should return the number of samples written to the buffer
    public int onGetAudio(short[] buffer);

    // Called by the Vocon engine when it stopped reading audio
    public void onStopAudio();

    // Called by the Vocon engine with the recognition result of a context
    public void onRecognitionResult(String ctxId);

    // Called by the Vocon engine when it reports abnormal audio
    public void onAbnormalAudio(int reason);

    // Called by the Vocon engine when it recognizes that the start of speech has occured
    public void onStartOfSpeech();

    // Called by the Vocon engine when it recognizes that the end of speech has occured
    public void onEndOfSpeech();

    // Called by the Vocon engine when audio has been processed
    public void onProcessedAudio(int audio_length, int idle_or_next_ctxt_id);

    // Called by the Vocon engine when recognition of the current context has been canceled
    public void onCanceled();

  }

  /**
   * Whether the native library was loaded
   */
  static boolean nativeLibraryLoaded = true;
  static {
    boolean armV7 = NativeUtils.isArmV7();
    boolean neonSupported = NativeUtils.isNeonSupported();

    Logger.debug(NativeVoconImpl.class, "armV7:" + armV7 + ", neonSupported:" + neonSupported
            + ", x86:" + NativeUtils.isX86());
    try {
      // The NEON build is loaded only on ARMv7 with NEON support; every other CPU, x86 included,
      // loads the generic library.
      if (armV7 && neonSupported) {
        System.loadLibrary("dmt_vocon_neon");
      } else {
        System.loadLibrary("dmt_vocon");
      }
    } catch (UnsatisfiedLinkError e) {
      // The error is not rethrown: the class still loads with nativeLibraryLoaded set to false,
      // and any native method then throws UnsatisfiedLinkError when called.
      Logger.error(NativeVoconImpl.class, "Failed to load native library.", e);
      nativeLibraryLoaded = false;
    }
  }

  /**
   * FileManager used to access vocon files
   */
  private FileManager fileManager;

  /**
   * Creates a new NativeVoconImpl
   * 
   * @param fileManager
   */
  public NativeVoconImpl(FileManager fileManager) {
    // nativeHandle stays 0 until createVocon succeeds; the handle maps start empty and are filled
    // by the create and load methods.
    super();
    this.fileManager = fileManager;
    this.recognitionListener = null;
    this.wordClasses = new HashMap<String, Long>();
    this.loadedResources = new HashMap<String, Long>();
    this.fuzzyMatchTables = new HashMap<String, Long>();
    this.wordContexts = new HashMap<String, Long>();
  }

  // //////////////////////////////////////////////////////
  // //////////////// WRAPPER -> VOCON //////////////////
  // //////////////////////////////////////////////////////

  /**
   * A handle to the native Vocon object.
   */
  private long nativeHandle;

  /**
   * The listener of the current recognition or endpointing.
   */
  RecognitionListener recognitionListener;

  /**
   * Handles of the created word classes, by slot id
   */
  private final HashMap<String, Long> wordClasses;

  /**
   * Handles of the currently loaded resources, by resource name
   */
  private final HashMap<String, Long> loadedResources;

  /**
   * A hashmap containing handles to fuzzy match tables.
   */
  private final HashMap<String, Long> fuzzyMatchTables;

  /**
   * Handles of the word contexts currently loaded, by tag name
   */
  private final HashMap<String, Long> wordContexts;

  /**
   * Queries the resource directory for acoustic models.
   * 
   * @param models
   *                a list the found acoustic models will be added to
   * @return true if no error occurred
   */
  @Override
  public final boolean listAcousticModels(List<AcousticModel> models) {
    Pattern pattern = Pattern.compile("acmod(\\d+)_(\\d+)_([a-z]{3})_([a-z]+)_([a-z]+)_f(\\d+)(.*)\\.dat");
    String[] files = fileManager.findFiles(pattern);
    if (files != null) {
      for (String file : files) {
        // Files that do not match the whole pattern, or for which LangSpecs gives no variant or
        // language, are skipped; the method returns true even when nothing is found.
        Matcher m = pattern.matcher(file);
        if (m.matches()) {
          String acmodVariant = LangSpecs.getAcmodVariant(m);
          String acmodLanguage = LangSpecs.getAcmodLanguage(m);
          if (acmodVariant != null && acmodLanguage != null) {
            models.add(new AcousticModel(acmodVariant, Integer.parseInt(acmodLanguage)));
          }
        }
      }
    }

    return true;
  }

  /**
   * Queries the resource directory for CLC grammar files.
   * 
   * @param grammars
   *                a list the found grammars will be added to
   * @return true if no error occurred
   */
  @Override
  public final boolean listClcGrammars(List<ClcGrammar> grammars) {
    Pattern pattern = Pattern.compile("clc_([a-z]{3})_([a-z0-9]+)(.*)\\.dat");
    String[] files = fileManager.findFiles(pattern);
    if (files != null) {
      for (String file : files) {
        // Same scheme as listAcousticModels: non-matching files and entries without descriptor or
        // language are skipped, and true is returned in every case.
        Matcher m = pattern.matcher(file);
        if (m.matches()) {
          String grammar = LangSpecs.getClcDescriptor(m);
          String language = LangSpecs.getClcLanguage(m);
          if (grammar != null && language != null) {
            grammars.add(new ClcGrammar(grammar, language));
          }
        }
      }
    }

    return true;
  }

  /**
   * Creates the Vocon engine using the given resources
   * 
   * @param acousticModel
   * @param clc
   * @return true if the Vocon was created successfully
   */
  @Override
  public final boolean createVocon(String acousticModel, String clc) {
    // If we already have a Vocon, destroy first
    destroyVocon();

    // The previous engine has already been destroyed (with only a warning when there was none), so
    // null arguments still leave no engine behind.
    if (acousticModel == null || clc == null) {
      return false;
    }

    long[] pResultsLong = new long[1];
    // On success the native call writes the engine handle into pResultsLong[0]. A non-zero status
    // and a zero handle both count as failure and leave nativeHandle at 0.
    int status = voconCreate(pResultsLong, fileManager, acousticModel, clc, new InputDeviceAdapter(this));
    if (status != 0 || pResultsLong[0] == 0) {
      Logger.error(this, "Unable to create native Vocon (error status = " + status + ").");
      return false;
    }

    Logger.debug(this, "Created native Vocon");
    nativeHandle = pResultsLong[0];
    return true;
  }

  /**
   * Releases the loaded resources and destroys the created native Vocon engine.
   */
  @Override
  public final void destroyVocon() {
    if (nativeHandle == 0) {
      Logger.warn(this, "Error destroy Vocon: native Vocon does not exist!");
    } else {
      // Release resource
      Iterator<Map.Entry<String, Long>> it = loadedResources.entrySet().iterator();
      // Resources are released while nativeHandle is still valid, since the release call takes the
      // engine handle; the engine itself is destroyed only afterwards.
      while (it.hasNext()) {
        Map.Entry<String, Long> loadedResource = it.next();
        voconReleaseResource(nativeHandle, loadedResource.getValue());
      }
      loadedResources.clear();

      // Destroy Vocon engine
      voconDestroy(nativeHandle);
      // Resetting the handle to 0 is what makes every other method treat the engine as absent.
      nativeHandle = 0;
      Logger.debug(this, "Destroyed native Vocon");
    }
  }

  /**
   * Sets the Vocon params and starts recognizing against the given contexts.
   * 
   * @param params
   *          A map containing the parameters to modify the fx context. Each entry consists of the parameter as
   *          the key, and the value to set the parameter to
   * @param asrCtxList
   *          A list of contexts to add to the FX context
   * @param audioType
   *          the type of audio to be processed
   * @param isEndpointless
   *          Indicates whether or not Vocon should force process the input audio
   * @param listener
   *          A listener to receive signals about when the recognition starts/stops.
   * @return true if recognition started successfully
   */
  @Override
  public final boolean startRecognizingWithContexts(Map<VoconParam, Integer> params,
          List<VoconContext> asrCtxList,
          AudioType audioType,
          boolean isEndpointless,
          RecognitionListener listener) {
    if (nativeHandle == 0) {
      Logger.error(this, "Error starting vocon recognition: native Vocon does not exist.");
      return false;
    }

    // add the grammars to the FX Context object
    if (asrCtxList == null || asrCtxList.isEmpty()) {
      Logger.error(this, "Error starting vocon recognition: no recognition context available.");
      return false;
    }

    // All context handles are collected and checked before any parameter is touched, so a missing
    // context returns false without changing the engine's FX parameters.
    long[] ctxIDs = new long[asrCtxList.size()];
    for (int i = 0; i < asrCtxList.size(); ++i) {
      Long ctxID = asrCtxList.get(i).nativeContext;
      if (ctxID == null) {
        Logger.error(this, "Error starting vocon recognition: context does not exist.");
        return false;
      }
      ctxIDs[i] = ctxID.longValue();
    }

    // set the fx parameters that developer has specified, other parameter types are skipped
    if (params != null && params.size() > 0) {
      for (Map.Entry<VoconParam, Integer> entry : params.entrySet()) {
        VoconParam keyEntry = entry.getKey();
        Integer valueEntry = params.get(keyEntry);
        // Only type 0 entries are FX parameters and are sent to the engine; other types are
        // skipped. A failing entry stops the start, but the entries set before it stay applied.
        if ((keyEntry.type.intValue() != 0)
                || (voconSetFxParam(nativeHandle, keyEntry.id.intValue(), valueEntry.intValue(), keyEntry.name) == 0)) {
          continue;
        }
        Logger.error(this, "Error starting vocon recognition: " + "unable to set parameter ("
                + Integer.toHexString(keyEntry.id.intValue()) + ", " + valueEntry + ") ");
        return false;
      }
    }

    // start recognition
    this.recognitionListener = listener;
    // The listener is replaced before the native call and stays set even when the call fails.
    // audioType must be non-null.
    int status = voconStartRecognizing(nativeHandle, ctxIDs, audioType.frequency, audioType.sse, isEndpointless);
    return (status == 0);
  }

  /**
   * Sets the Vocon params and starts endpointing the input audio.
   * 
   * @param params
   *          the parameters to modify the fx context
   * @param audioType
   *          the type of audio to be processed
   * @param isEndpointless
   *          Indicates whether or not Vocon should force process the input audio
   * @param listener
   *          A listener to receive signals about when the endpointing starts/stops.
   * @return true if endpointing started successfully
   */
  @Override
  public final boolean startEndpointing(Map<VoconParam, Integer> params, AudioType audioType, boolean isEndpointless,
          RecognitionListener listener) {
    if (nativeHandle == 0) {
      Logger.error(this, "Error starting vocon recognition: native Vocon does not exist.");
      return false;

    }

    // set the fx parameters that developer has specified, other parameter types are skipped
    if (params != null && params.size() > 0) {
      for (Map.Entry<VoconParam, Integer> entry : params.entrySet()) {
        VoconParam keyEntry = entry.getKey();
        Integer valueEntry = params.get(keyEntry);
        // Same rule as in startRecognizingWithContexts: only type 0 entries are set, and a failing
        // entry aborts with the earlier ones already applied.
        if ((keyEntry.type.intValue() != 0)
                || (voconSetFxParam(nativeHandle, keyEntry.id.intValue(), valueEntry.intValue(), keyEntry.name) == 0)) {
          continue;
        }
        Logger.error(this, "Error starting vocon recognition: " + "unable to set parameter ("
                + Integer.toHexString(keyEntry.id.intValue()) + ", " + valueEntry + ") ");
        return false;
      }
    }

    // start endpointing
    this.recognitionListener = listener;
    // The listener was replaced before this call and is kept even when endpointing fails to start.
    int status = voconStartEndpointing(nativeHandle, audioType.frequency, audioType.sse, isEndpointless);

    // send back an internal SUCCESS/ERROR signal
    return status == 0;
  }
  
  @Override
  public final void cancelAsr(){
    // Without an engine cancelling does nothing.
    if( nativeHandle != 0 ){
      voconCancelAsr( nativeHandle );
    }
  }
  
  @Override
  public final void resetCancelAsr(){
    // Without an engine the reset does nothing.
    if( nativeHandle != 0 ){
      voconResetCancelAsr( nativeHandle );
    }
  }

  /**
   * Loads a speaker profile
   * 
   * @param speakerProfileDir
   * @return true if the profile was loaded successfully
   */
  @Override
  public final boolean loadSpeakerProfile(String speakerProfileDir) {
    return voconLoadSpeakerProfile(nativeHandle, speakerProfileDir) == 0;
  }

  /**
   * Saves the speaker profile
   * 
   * @param speakerProfileDir
   * @return true if the profile was saved successfully
   */
  @Override
  public final boolean saveSpeakerProfile(String speakerProfileDir) {
    return voconSaveSpeakerProfile(nativeHandle, speakerProfileDir) == 0;
  }

  /**
   * Utility function to create a context and related sub-resources
   * 
   * @param context
   *                the context to create
   * @return
   */
  @Override
  public final ContextError createContext(VoconContext context) {

    // Checks if the context and the engine are valids
    if (context == null || nativeHandle == 0) {
      Logger.error(this, "Create ASR context: Invalid state.");
      return ContextError.FATAL;
    }

    // the context id is used as the context name
    String ctxName = context.getId();

    // create the ASR context
    long newHandle = voconCreateAsrContext(nativeHandle, ctxName);
    if (newHandle == 0) {
      Logger.error(this, "Create ASR context: Unable to create native context.");
      return ContextError.FATAL;
    }
    // The handle is stored on the context before anything else can fail, because every failure
    // path below calls destroyContext, which detaches and destroys through context.nativeContext.
    context.nativeContext = newHandle;

    // retrieve the grammar name
    String fullName = voconGetGrammarName(newHandle);
    if (fullName != null) {
      ctxName = fullName;
    }
    // appName is what destroyContext and createSubContexts use to rebuild the qualified slot and
    // tag names, so it must hold the same name used for qualification here: the grammar's internal
    // name when the engine reports one, otherwise the context id.
    context.appName = ctxName;

    // attach the word classes and word contexts of the slots to the context
    boolean hasErrors = false;
    List<String> slotIds = context.getSlotIds();
    if (slotIds != null && slotIds.size() > 0) {
      // Each slot is attached under the key appName#slot. Every slot id must already have a word
      // class in wordClasses, created or loaded earlier; a missing entry makes the unboxing throw
      // a NullPointerException instead of returning FATAL.
      for (String slotId : slotIds) {
        // add the word class to the name to look up the handle
        String key = qualifySlotName(ctxName, slotId);

        // attach the class Id to the context
        long wordClass = wordClasses.get(slotId).longValue();
        if (voconAttachWordClass(newHandle, key, wordClass) != 0) {
          Logger.error(this, "Create ASR context: Unable to attach slot " + slotId);
          hasErrors = true;
          break;
        }

        // retrieve the word context for this slot if it exists
        Long wordContext = wordContexts.get(slotId);
        if (wordContext != null) {
          if (voconAttachSubContext(context.nativeContext, key, wordContext.longValue()) != 0) {
            Logger.error(this, "Create ASR context: Unable to attach word context to" + slotId);
            hasErrors = true;
            break;
          }
        }
      }
    }
    if (hasErrors) {
      destroyContext(context);
      return ContextError.FATAL;
    }

    // recursive call to add subContexts
    hasErrors |= !createSubContexts(context);
    if (hasErrors) {
      destroyContext(context);
      return ContextError.FATAL;
    }

    // deactivate the rules, then specified rules in the grammar are activated
    List<String> rules = context.getRules();
    if (rules != null && rules.size() > 0) {
      // All rules are deactivated first so that only the listed rules end up active. When the list
      // is null or empty, the grammar's own rule activation is left untouched.
      if (voconDeactivateRules(newHandle) == 0) {
        for (String rule : rules) {
          String ruleName = qualifySlotName(ctxName, rule);
          if (voconActivateRule(newHandle, ruleName) == 0) {
            continue;
          }

          Logger.error(this, "Create ASR context: Unable to activate rule " + rule);
          hasErrors = true;
          break;
        }
      } else {
        Logger.error(this, "Create ASR context: Unable to deactivate rules");
        hasErrors = true;
      }
    }
    if (hasErrors) {
      destroyContext(context);
      return ContextError.FATAL;
    }

    // Apply the table queries of the context
    List<VoconTableQuery> tableQueries = context.getTableQueries();
    if (tableQueries != null && tableQueries.size() > 0) {
      for (VoconTableQuery query : tableQueries) {
        if (voconSetTableQuery(newHandle, query.input, query.table) == 0) {
          continue;
        }

        Logger.error(this, "Create ASR context: Unable to set table query " + query);
        hasErrors = true;
        break;
      }
    }
    if (hasErrors) {
      destroyContext(context);
      return ContextError.FATAL;
    }

    // Apply the context parameters specified for the context, other parameter types are skipped
    Map<VoconParam, Integer> params = context.getParams();
    if (params != null && params.size() > 0) {
      for (Map.Entry<VoconParam, Integer> entry : params.entrySet()) {
        VoconParam p = entry.getKey();
        Integer i = params.get(p);
        // Only parameters of type 1 are context parameters; all others are skipped here, while the
        // start methods apply only type 0.
        if ((p.type.intValue() == 1)
                && (voconSetCtxParam(newHandle, p.id.intValue(), i.intValue(), p.name) != 0)) {
          Logger.error(this, "Create ASR context: Unable to set parameter " + entry);
          hasErrors = true;
          break;
        }
      }
    }

    // determine if the context was created successfully
    if (hasErrors) {
      destroyContext(context);
      return ContextError.FATAL;
    }

    return ContextError.OK;
  }

  /**
   * create a wake-up context
   * 
   * @param context
   * @param score
   *                receives the accuracy indication of the wake-up phrase
   * @return OK, WARNING if the wake-up phrase was not created accurately, FATAL on error
   */
  @Override
  public final ContextError createWakeupContext(VoconContext context, long[] score) {
    // context must be non-null and score must have at least one element; the native call fills
    // score[0].
    if (nativeHandle == 0) {
      return ContextError.FATAL;
    }

    // create the wuw native context
    long handle = voconCreateWuwContext(nativeHandle, context.getWakeupMode(), context.getId(),
            context.getWakeupPhrase(), score);
    if (handle == 0) {
      return ContextError.FATAL;
    }

    // set the native context as the existing handle
    context.nativeContext = handle;

    // Apply the context parameters specified for the context, other parameter types are skipped
    Map<VoconParam, Integer> params = context.getParams();
    if (params != null && params.size() > 0) {
      for (Map.Entry<VoconParam, Integer> entry : params.entrySet()) {
        VoconParam p = entry.getKey();
        Integer i = params.get(p);
        if ((p.type.intValue() == 1)
                && (voconSetCtxParam(handle, p.id.intValue(), i.intValue(), p.name) != 0)) {
          Logger.error(this, "Create ASR context: Unable to set parameter " + entry);
          destroyContext(context);
          return ContextError.FATAL;
        }
      }
    }

    // handle score warning
    if (score[0] != 1) {
      // score[0] is 1 only when the phrase was built accurately; any other value keeps the created
      // context but reports WARNING.
      return ContextError.WARNING;
    }
    return ContextError.OK;
  }

  /**
   * Destroy a context
   * 
   * @param context
   */
  @Override
  public final void destroyContext(VoconContext context) {

    // Check the context and the engine
    if (nativeHandle == 0 || context == null) {
      return;
    }

    // detach the word classes from the context
    List<String> slotIds = context.getSlotIds();
    if (slotIds != null && slotIds.size() > 0) {
      // The same appName#slot keys used in createContext are rebuilt here, so appName must still
      // hold the name set there. Every slot id must still be in wordClasses, otherwise the
      // unboxing throws.
      for (String slotId : slotIds) {
        // Retrieve the handle of the word class
        long wordClass = wordClasses.get(slotId).longValue();

        String key = qualifySlotName(context.appName, slotId);
        voconDetachWordClass(context.nativeContext, key, wordClass);

        // retrieve the word class context and detach if applicable
        Long wordContext = wordContexts.get(slotId);
        if (wordContext != null) {
          // Detach failures are only logged so that the teardown of the rest of the context
          // continues.
          if (voconDetachSubContext(context.nativeContext, key) != 0) {
            Logger.warn(this, "Destroy ASR context: Unable to detach word context from" + slotId);
          }
        }
      }
    }

    // recursively detach subcontexts
    destroySubContexts(context);

    // destroy the native context
    voconDestroyContext(nativeHandle, context.nativeContext);
    // Subcontexts were destroyed before their parent; the handle is reset once the parent's native
    // context is destroyed.
    context.nativeContext = 0L;
  }

  /**
   * create a word class to be used in a context
   * 
   * @param wordClassName
   *                the word class tag name
   * @return true if the word class was created, else false
   */
  @Override
  public final boolean createWordClass(String wordClassName) {
    if (nativeHandle == 0) {
      return false;
    }

    long newHandle = voconCreateWordClass(nativeHandle);
    if (newHandle == 0) {
      return false;
    }

    wordClasses.put(wordClassName, Long.valueOf(newHandle));
    return true;
  }

  /**
   * destroy a word class
   * 
   * @param wordClassName
   */
  @Override
  public final void destroyWordClass(String wordClassName) {

    Long handle = wordClasses.get(wordClassName);
    if (handle == null) {
      return;
    }

    // No engine check is made here; the word class handle alone is passed to the native destroy.
    wordClasses.remove(wordClassName);
    voconDestroyWordClass(handle);
  }

  /**
   * Destroys the word context that was created for the given tag.
   * 
   * @param fuzzyMatchTable
   *                the tag whose word context is destroyed
   */
  @Override
  public final void destroyGrammarContext(String fuzzyMatchTable) {
    // The parameter is a tag name, the same key compileDynamicGrammar uses for wordContexts.
    Long wordContext = wordContexts.get(fuzzyMatchTable);
    if (wordContext == null) {
      return;
    }

    wordContexts.remove(fuzzyMatchTable);
    voconDestroyContext(nativeHandle, wordContext);
  }

  /**
   * return true if word class with this name exists, else false
   * 
   * @param wordClassName
   * @return
   */
  @Override
  public final boolean hasWordClass(String wordClassName) {
    // Without an engine no word class is reported, even while the map still holds entries.
    if (nativeHandle == 0) {
      return false;
    }
    return wordClasses.containsKey(wordClassName);
  }

  /**
   * Add words into a word class.
   * 
   * @param wordClassName
   *                The name of the word class into which the words will be added.
   * @param wordIds
   *                identifiers to be used to reference each word
   * @param words
   *                the array of words to be added
   * @param frequencies
   *                a common frequency for the words
   * @param pronunciations
   *                a common set of pronunciations for the words
   * @return true if the words were all added successfully, else false
   */
  @Override
  public final boolean addWordClassMembers(String wordClassName, int[] wordIds, String[] words, String frequencies,
          String pronunciations) {
    // Check the engine is active
    if (nativeHandle == 0) {
      return false;
    }

    // Retrieve the word class
    Long wordClass = wordClasses.get(wordClassName);
    if (wordClass == null) {
      return false;
    }

    // the words are passed to the native side as UTF-8 bytes
    byte[][] allWords = new byte[words.length][];
    // Words are passed as UTF-8 bytes; every Java platform supports UTF-8, so the catch is not
    // expected to run. wordIds carry one id per word.
    for (int i = 0; i < words.length; ++i) {
      try {
        allWords[i] = words[i].getBytes("UTF-8");
      } catch (UnsupportedEncodingException e) {
        Logger.error(this, "addWordClassBatchMembers: ", e);
        return false;
      }
    }

    // add the words to the word class
    int error = voconAddWords(nativeHandle, wordClass, wordIds, allWords,
            frequencies, pronunciations);
    return error == 0;
  }

  /**
   * Removes one word from a word class.
   * 
   * @param wordClassName
   * @param id
   * @param word
   * @param ipaPronunciations
   * @return
   */
  @Override
  public final boolean removeWordClassMember(String wordClassName, int id, String word,
          String ipaPronunciations) {
    byte[] bytes = null;
    // see addWordClassMembers
    if (nativeHandle == 0) {
      return false;
    }
    Long wordClass = wordClasses.get(wordClassName);
    if (wordClass == null) {
      return false;
    }
    try {
      bytes = word.getBytes("UTF-8");
    } catch (UnsupportedEncodingException e) {
      Logger.error(this, "removeWordClassMemeberInUTF8: ", e);
      return false;
    }
    int error = voconRemoveWordInUTF8(wordClass, id, bytes, 1, ipaPronunciations);
    if (error != 0) {
      Logger.error(this, "removeWordClassMemeberInUTF8: voconAttachWordClass error!");
      return false;
    }
    return true;
  }

  /**
   * commit a wordclass after added all the needed words
   * 
   * @param wordClassName
   * @return
   */
  @Override
  public final boolean commitWordClass(String wordClassName) {
    Long wordClass = wordClasses.get(wordClassName);
    if (wordClass == null) {
      return false;
    }
    return voconCommitWordClass(wordClass.longValue()) == 0;
  }

  /**
   * Compiles the given words into a grammar for the given tag and creates a word context from it.
   * 
   * @param cmdnames
   * @param tagName
   * @return
   */
  @Override
  public final boolean compileDynamicGrammar(List<String> cmdnames, String tagName) {
    if (nativeHandle == 0) {
      Logger.error(this, "Error online compiling dyanmic words: native Vocon does not exist.");
      return false;
    }

    // the grammar name is the tag name followed by a time stamp
    String grammarName = null;
    if (tagName == null) {
      grammarName = null;
    } else {
      // The grammar name gets a time stamp precise to the second, e.g. tag "cmd" gives "cmd_"
      // followed by 14 digits (yyyyMMddHHmmss). Two calls for the same tag within one second use
      // the same file names.
      Calendar c = Calendar.getInstance();
      SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
      String time = fmt.format(c.getTime());
      grammarName = new String(tagName + "_" + time);
    }
    if (grammarName == null) {
      return false;
    }

    // replace any previous word context of this tag
    Long wordContext = wordContexts.get(tagName);
    // The old word context of the tag is destroyed before compiling, so if any later step fails
    // the tag is left with no word context at all.
    if (wordContext != null) {
      wordContexts.remove(tagName);
      voconDestroyContext(nativeHandle, wordContext);
    }

    // create the bnf using the file manager
    int statusCode = 0;
    Logger.debug(this, "Writing to file " + grammarName + ".bnf");
    FileWriter filew = fileManager.openFileForWritingChar(grammarName + ".bnf");
    if (filew != null) {
      BufferedWriter bufw = new BufferedWriter(filew);
      try {
        bufw.write("#BNF+EMV2.1;");
        bufw.newLine();
        bufw.write("!grammar " + grammarName + ";");
        bufw.newLine();
        bufw.write("!start <" + tagName + ">;");
        bufw.newLine();
        bufw.newLine();
        bufw.write("<" + tagName + ">:");
        bufw.newLine();
        // The words become alternatives of the start rule, separated by "|" with ";" after the
        // last one, e.g. ["call", "stop"] writes "call|" and "stop;" on separate lines.
        int count = 0;
        for (String word : cmdnames) {
          count++;
          bufw.write(
                  word + (count == cmdnames.size() ? ";" : "|"));
          bufw.newLine();
        }
        bufw.newLine();
      } catch (IOException e) {
        // 8 marks any failure on the Java side (writing, closing or a zero context handle); the
        // native compile steps return their own codes, and only 0 means success.
        statusCode = 8;
        Logger.error(this, "Error writing to file " + grammarName + ".bnf", e);
      }
      try {
        // Closing the BufferedWriter flushes it and also closes filew, so the later filew.close()
        // has no further effect; a failure in either still marks the whole call as failed.
        bufw.close();
      } catch (IOException e) {
        statusCode = 8;
      }
      try {
        filew.close();
      } catch (IOException e) {
        statusCode = 8;
      }
    } else {
      statusCode = 8;
    }

    // Compile bnf file into xlf format
    if (statusCode == 0) {
      // Both compile steps work on files named after grammarName; each runs only if the step
      // before it returned 0.
      statusCode = voconGram2CompileToXlf(nativeHandle, grammarName);
    }

    // Compile xlf file into ctx format
    if (statusCode == 0) {
      statusCode = voconGram2CompileXlfToCtx(nativeHandle, grammarName);
    }

    // Create a word context with the compiled dynamic words
    if (statusCode == 0) {
      // The word context is created from the compiled .fcf file; right after this block the .bnf,
      // .xlf and .fcf files are deleted whatever the outcome.
      long newHandle = voconCreateAsrContext(nativeHandle, grammarName + ".fcf");
      if (newHandle != 0) {
        wordContexts.put(tagName, Long.valueOf(newHandle));
      } else {
        statusCode = 8;
      }
    }

    // remove the extra files created by the dynamic grammar compilation
    fileManager.delete(grammarName + ".bnf");
    fileManager.delete(grammarName + ".xlf");
    fileManager.delete(grammarName + ".fcf");
    return statusCode == 0;
  }

  /**
   * compile the grammar file of the given name.
   * 
   * @param grammarName
   *                the name or path of the file to compile
   */
  @Override
  public final boolean compileGrammarFile(String grammarName) {
    // make sure Vocon is valid
    if (nativeHandle == 0) {
      Logger.error(this, "Error online compiling file: native Vocon does not exist.");
      return false;
    }

    // Compile bnf file into xlf format
    int statusCode = voconGram2CompileToXlf(nativeHandle, grammarName);

    // Compile xlf file into ctx format
    if (statusCode == 0) {
      statusCode = voconGram2CompileXlfToCtx(nativeHandle, grammarName);
    }
    return statusCode == 0;
  }

  ///////////////////////////
  /// Fuzzy Match methods ///
  ///////////////////////////

  /**
   * create a fuzzy match table in memory
   * 
   * @param key
   *                the name passed to the native table
   * @param tableName
   *                the name under which the table is stored
   * @return true if the table was created
   */
  @Override
  public final boolean createFuzzyMatchTable(String key, String tableName) {
    if (nativeHandle == 0) {
      return false;
    }
    long handle = voconCreateFuzzyMatchTable(nativeHandle, key);
    if (handle == 0) {
      return false;
    }

    // store the handle to the created table
    fuzzyMatchTables.put(tableName, handle);
    return true;
  }

  /**
   * create a column in the given fuzzy match table
   * 
   * @param tableName
   *                the name of the fuzzy match table
   * @param definition
   *                the name of the column
   * @return the number of the column that was created
   */
  @Override
  public final int createFuzzyMatchColumn(String tableName, String definition, int type) {
    Long handle = fuzzyMatchTables.get(tableName);
    if (handle == null) {
      return -1;
    }

    // -1 means the table name is unknown. The add methods below reject column -1, so passing this
    // result straight on makes the later adds return false.
    return voconCreateFuzzyMatchColumn(handle, definition, type);
  }

  /**
   * add an integer value to the column and table specified
   * 
   * @param tableName
   * @param colNum
   * @param val
   * @return true if the int was added
   */
  @Override
  public final boolean addIntegerToColumn(String tableName, int colNum, int val) {
    Long handle = fuzzyMatchTables.get(tableName);
    if (handle == null || colNum == -1) {
      return false;
    }

    return voconAddIntegerToColumn(handle, colNum, val) == 0;
  }

  /**
   * add strings to the given column
   * 
   * @param tableName
   * @param colNum
   * @param valList
   * @return true if the strings were added
   */
  @Override
  public final boolean addStringsToColumn(String tableName, int colNum, String valList) {
    Long handle = fuzzyMatchTables.get(tableName);
    if (handle == null || colNum == -1) {
      return false;
    }

    // String.split drops trailing empty strings but keeps inner ones: "red;blue;" gives ["red",
    // "blue"], while "red;;blue" gives ["red", "", "blue"]. valList must be non-null.
    return voconAddStringsToColumn(handle, colNum, valList.split(";")) == 0;
  }

  /**
   * 
   * @param tableName
   * @param colNum
   * @param phoneList
   * @return
   */
  @Override
  public final boolean addSpeakablesToColumn(String tableName, int colNum, String phoneList) {
    // Vocon pronunciations are seperated by semicolons
    Long handle = fuzzyMatchTables.get(tableName);
    // Unlike the other column methods this one also needs the engine, because the native call
    // takes nativeHandle along with the table.
    if (nativeHandle == 0 || handle == null || colNum == -1) {
      return false;
    }

    return voconAddSpeakablesToColumn(nativeHandle, handle, colNum, phoneList.split(";")) == 0;
  }

  /**
   * 
   * @param tableName
   * @return
   */
  @Override
  public final boolean commitFuzzyMatchRow(String tableName) {
    Long handle = fuzzyMatchTables.get(tableName);
    if (handle == null) {
      return false;
    }
    return voconCommitFuzzyMatchRow(handle) == 0;
  }

  /**
   * destroy the fuzzy match table
   * 
   * @param tableName
   * @return
   */
  @Override
  public final boolean destroyFuzzyMatchTable(String tableName) {
    Long handle = fuzzyMatchTables.get(tableName);
    if (handle == null) {
      return false;
    }

    // trigger the destruction of the table in the Vocon engine
    // we discard the handle to the table since it will no longer be valid
    boolean retval = voconDestroyFuzzyMatchTable(handle) == 0;
    // The entry is removed whatever the native result, since the handle is not used again after
    // the destroy call.
    fuzzyMatchTables.remove(tableName);
    return retval;
  }

  /**
   * Deletes a file specified by filename
   * @param filename
   */
  @Override
  public final void deleteFile(String filename) {
    if (filename != null) {
      fileManager.delete(filename);
    }
  }

  /**
   * Returns the first file of the FileManager matching the given regular expression, or null when none matches.
   * 
   * @param regEx
   * @return
   */
  @Override
  public final String findFile(String regEx) {
    // An invalid expression throws PatternSyntaxException; when several files match, the first in
    // the order findFiles returns is used.
    Pattern pattern = Pattern.compile(regEx);
    String[] matches = fileManager.findFiles(pattern);
    if (matches != null && matches.length > 0) {
      return matches[0];
    }
    return null;
  }

  /**
   * Loads a vocon object into memory
   * 
   * @param fileName
   * @return the Grammar object that was loaded
   */
  @Override
  public final Grammar loadGrammar(String fileName) {
    FileInputStream is = null;
    Grammar newGrammar = null;
    // The grammar's description is kept in fileName + "_status.grm", e.g. "music" gives
    // "music_status.grm"; saveGrammar writes the same name.
    String statusFileName = fileName + "_status.grm";

    if (nativeHandle != 0) {
      is = fileManager.openFileForReading(statusFileName);
      // A missing status file or a read error leaves newGrammar null, so no word classes are
      // loaded and null is returned.
      if (is != null) {
        try {
          JSONObject json = JSONUtils.readFromStream(is);
          is.close();
          newGrammar = Grammar.createFromJSON(json);
        } catch (Exception e) {
          Logger.error(this, "loadVocon: reading Vocon from file error", e);
          newGrammar = null;
          try {
            is.close();
          } catch (IOException ignored) {
          }
        }
      }

      // load the word classes associated with this vocon
      if (newGrammar != null) {
        List<VoconContext> vocabs = newGrammar.getContexts();
        for (VoconContext vocab : vocabs) {
          // load the tags returned by this vocabulary
          List<String> tags = vocab.getSlotIds();
          for (String tag : tags) {
            // load a Vocon slot for each context if it is not already loaded
            if (!hasWordClass(tag)) {
              String path = buildGrammarSlotName(fileName, tag);
              long ctx = voconLoadWordClass(nativeHandle, path);
              if (ctx == 0) {
                Logger.error(this, "loadVocon (" + path + ") native loading vocon error");
                // Word classes loaded before the failing one stay registered in wordClasses.
                return null;
              }
              wordClasses.put(tag, Long.valueOf(ctx));
            }
          }
        }
      }
    }
    return newGrammar;
  }

  /**
   * Saves a serialized vocon object to disk
   * 
   * @param fileName
   * @param vocon
   * @return boolean indicating whether the save was successful
   */
  @Override
  public final boolean saveGrammar(String fileName, Grammar vocon) {
    // Null arguments or a missing engine make the save return false.
    if (fileName == null || vocon == null) {
      return false;
    }
    FileOutputStream os = null;
    String statusFileName = fileName + "_status.grm";

    // save the object via the OEM's file manager
    if (nativeHandle != 0) {
      os = fileManager.openFileForWriting(statusFileName);
      // When the status file cannot be opened nothing is written for it, but the word classes
      // below are still saved and true can be returned.
      if (os != null) {
        try {
          JSONUtils.saveToStream(vocon.toJSON(), os);
          os.close();
        } catch (Exception e) {
          Logger.error(this, "Error saving Vocon grammar", e);
          try {
            os.close();
          } catch (IOException ignored) {
          }
          return false;
        }
      }

      // save the Vocon associated with this grammar
      Iterator<Map.Entry<String, Long>> wordClassItr = wordClasses.entrySet().iterator();
      // Every registered word class is saved under this grammar's file name, not only the slots of
      // this grammar.
      while (wordClassItr.hasNext()) {
        Map.Entry<String, Long> wordClassEntry = wordClassItr.next();
        String tag = wordClassEntry.getKey();
        Long wordClass = wordClassEntry.getValue();
        if (wordClass != null) {
          String path = buildGrammarSlotName(fileName, tag);
          int status = voconSaveWordClass(nativeHandle, wordClass, path);
          if (status != 0) {
            Logger.error(this, "saveVocon (" + path + ") native saving vocon error:" + status
                    + "with word slot: " + tag);
            return false;
          }
        }
      }
      return true;
    }
    return false;
  }

  /**
   * Loads a resource into memory. Will not load a resource that is already loaded.
   * 
   * @param resourceName
   * @return true if load successful, else false
   */
  @Override
  public final boolean loadResource(String resourceName) {
    // Check if this context is already loaded
    if (loadedResources.containsKey(resourceName)) {
      // A name already in the map is rejected, so each name maps to exactly one handle for
      // destroyVocon or releaseResource to free.
      Logger.warn(this, "This resource is already loaded.");
      return false;
    }

    // Load the context and store the handle to the Vocon resource so we
    // can unload it later
    // This also prevents us from loading context already loaded
    if (nativeHandle != 0) {
      // On success the native call writes the resource handle into pResultsLong[0]; a zero handle
      // counts as failure even with status 0, and nothing is stored.
      long[] pResultsLong = new long[1];
      int status = voconLoadResource(nativeHandle, resourceName, pResultsLong);

      // Check loading status
      if (status != 0 || pResultsLong[0] == 0) {
        Logger.warn(this, "Unable to load resource (error status = " + status + ").");
        return false;
      }

      // Store handle to resource
      loadedResources.put(resourceName, Long.valueOf(pResultsLong[0]));
      return true;
    }

    return false;
  }

  /**
   * Releases the previously loaded resource by the provided name.
   * 
   * @param resourceName
   */
  @Override
  public final void releaseResource(String resourceName) {
    if (nativeHandle != 0) {
      // The entry is removed before the release, so releasing the same name twice only logs a
      // warning. Without an engine the map is left untouched.
      Long resourceHandle = loadedResources.remove(resourceName);
      if (resourceHandle != null) {
        voconReleaseResource(nativeHandle, resourceHandle);
      } else {
        Logger.warn(this, "The vocon resource was never loaded or has already been released: "
                + resourceName);
      }
    }
  }

  /**
   * Ask the engine to output more logs for debugging
   */
  @Override
  public final void enableVerboseLogging(boolean enable) {
    // No engine handle is needed, so this can be called before createVocon.
    voconEnableVerboseLogging(enable);
  }

  /**
   * Update a computed parameters
   * 
   * @param ctx
   * @param computedParam
   * @return
   */
  @Override
  public final boolean updateComputedParam(VoconContext ctx, long computedParam) {
    // ctx must be non-null; its native handle is passed as it is.
    return voconUpdateComputedParam(ctx.nativeContext, computedParam) == 0;
  }

  /**
   * Interrupt a recognition process and return an AsrResult buffer with the current results
   * 
   * @return true if the buffer was successfully sent for processing
   */
  @Override
  public final boolean stopRecognitionResults() {
    return voconStopRecognitionResults(nativeHandle) == 0;
  }

  @Override
  public final boolean loadAcModAdaptData(String profilePath) {
    return voconLoadAcModAdaptData(nativeHandle, profilePath) == 0;
  }

  @Override
  public final boolean saveAcModAdaptData(String profilePath) {
    return voconSaveAcModAdaptData(nativeHandle, profilePath) == 0;
  }

  @Override
  public final boolean loadFxAdaptData(String profilePath) {
    return voconLoadFxAdaptData(nativeHandle, profilePath) == 0;
  }

  @Override
  public final boolean saveFxAdaptData(String profilePath) {
    return voconSaveFxAdaptData(nativeHandle, profilePath) == 0;
  }

  /**
   * This is a private helper method that adds the sub context to the parent context. This method loops through
   * all the sub contexts described in the parent context and attaches all sub contexts to the parent using
   * the tag name. This method is recursive because the sub contexts may also have sub contexts.
   * 
   * @param context
   *          the parent context to which child contexts will be attached to
   * @return true if successful, otherwise false
   */
  private boolean createSubContexts(VoconContext context) {
    // Get child contexts and check if there are any
    Map<String, VoconContext> subContexts = context.getSubContexts();
    if (subContexts != null && subContexts.size() > 0) {
      // Each child is created before it is attached, because attaching needs its nativeContext. A
      // child whose createContext fails has already destroyed itself; the caller then destroys the
      // parent and, through it, all subcontexts.
      for (Map.Entry<String, VoconContext> subContextEntry : subContexts.entrySet()) {
        // recursive call for child contexts
        if (ContextError.OK != createContext(subContextEntry.getValue())) {
          Logger.error(this, "Failure while creating subcontext");
          return false;
        }

        // make sure the tag is namespaced and attach the context to the parent
        String tagName = subContextEntry.getKey();
        // Tags containing ':' are used as given; others are qualified with the parent's appName,
        // e.g. "city" under "nav" becomes "nav#city".
        if (!hasNamespace(tagName)) {
          tagName = qualifySlotName(context.appName, tagName);
        }

        if (voconAttachSubContext(context.nativeContext, tagName,
                subContextEntry.getValue().nativeContext) != 0) {
          Logger.error(this, "Create ASR context: Unable to attach context to" + subContextEntry.getKey());
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Private helper method that recursively destroys sub contexts. The method detaches all sub contexts
   * from the parent and calls destroyContext on each child context.
   * 
   * @param context
   *          the parent context that will be used to extract children contexts
   */
  private void destroySubContexts(VoconContext context) {
    // Get child contexts and check if there are any
    Map<String, VoconContext> subContexts = context.getSubContexts();
    if (subContexts != null && subContexts.size() > 0) {
      for (Map.Entry<String, VoconContext> subContextEntry : subContexts.entrySet()) {
        // detach the subcontext from the parent and destroy it
        String key = subContextEntry.getKey();
        if (hasNamespace(key)) {
          key = subContextEntry.getKey();
        } else {
          key = qualifySlotName(context.appName, key);
        }
        // A failed detach is only logged; the child is destroyed regardless.
        if (voconDetachSubContext(context.nativeContext, key) != 0) {
          Logger.warn(this, "Destroy ASR context: Unable to detach context from" + subContextEntry.getKey());
        }
        destroyContext(subContextEntry.getValue());
      }
    }
  }

  /**
   * Helper method that builds a Vocon compatible name for the word classes associated with a grammar.
   * 
   * @param grammarName
   *          the grammar name to be used
   * @param slotName
   *          The name of the slot
   * @return
   */
  private static String buildGrammarSlotName(String grammarName, String slotName) {
    if (slotName == null) {
      return null;
    }

    if (grammarName == null) {
      grammarName = "slot";
    } else {
      // Everything from the first '.' is cut, e.g. "music.grm" with slot "top#Artist" gives
      // "musicArtist". A slot without '#' is appended whole, so "Artist" also gives "musicArtist".
      // A null grammar name uses "slot" as prefix, and a null slot returns null.
      int idx = grammarName.indexOf('.');
      if (idx != -1) {
        grammarName = grammarName.substring(0, idx);
      }
    }

    // the name provided by users might not contain the namespace,
    // but it still contains the "#" character sometimes.
    int idx = slotName.indexOf('#');
    if (idx == -1) {
      return grammarName + slotName;
    }
    return grammarName + slotName.substring(idx + 1);
  }

  /**
   * Check if slot Name contains the namespace
   * 
   * @param slotName
   * @return true if namespaced
   */
  private static boolean hasNamespace(String slotName) {
    // The presence of ':' is the only test; slotName must be non-null.
    return slotName.indexOf(':') != -1;
  }

  /**
   * Creates a slot name qualified with the namespace. if the slot name already contains "#"
   * it is returned as is.
   * 
   * @param appName
   *          The name of the application
   * @param slotName
   *          The name of the slot
   * @return The fully qualified slot name like "namespace#slot" (ie. "top#Command")
   */
  private static String qualifySlotName(String appName, String slotName) {
    // A name that already contains '#' is returned unchanged whatever appName is, e.g. ("top",
    // "Command") gives "top#Command" but ("top", "nav#Command") gives "nav#Command".
    if (!slotName.contains("#")) {
      return appName + "#" + slotName;
    }
    return slotName;
  }

  //
  // Native Vocon methods
  //

  private native int voconCreate(long[] pPersistenceFilenames,
          FileManager fileManager, String usncMetadataPath, String clcMetadataPath, InputDeviceListener listener);

  private native int voconStartRecognizing(long vocon, long[] aCxtIds,
          int sampleRate, byte[] sse, boolean endpointless);

  private native int voconStartEndpointing(long vocon, int sampleRate, byte[] sse, boolean endpointless);

  private native long voconCreateAsrContext(long vocon, String name);

  /**
   * Creates a wake-up context.
   * 
   * @param mode
   *                The mode of the context.
   * @param name
   *                The name of the context.
   * @param wakeupPhrase
   *                A wake-up phrase.
   * @param score
   *                Used to indicate if the wake-up phrase could be created accurately; score[0] = 1 when it was.
   * @return the handle to the native context, 0 if context was not created.
   */
  private native long voconCreateWuwContext(long nativeVocon, int mode, String name, String wakeupPhrase,
          long[] score);

  private native int voconSetFxParam(long vocon, int param, int value, String param_name);

  private native int voconSetCtxParam(long ctxObj, int id, int value, String param_name);

  /**
   * add a subcontext as a tag to a parent context
   * 
   * @param parentContext
   * @param tag
   * @param childContext
   * @return
   */
  private native int voconAttachSubContext(long parentContext, String tag, long childContext);

  /**
   * add a word class as a tag to a context
   * 
   * @param context
   * @param tag
   * @param wordClass
   * @return
   */
  private native int voconAttachWordClass(long context, String tag, long wordClass);

  /**
   * detach a subcontext from a parent context
   * 
   * @param parentContext
   * @param tag
   * @return
   */
  private native int voconDetachSubContext(long parentContext, String tag);

  /**
   * detach a word class attached with a tag from a context
   * 
   * @param context
   * @param tag
   * @param wordClass
   * @return
   */
  private native int voconDetachWordClass(long context, String tag, long wordClass);

  /**
   * Return the internal name of the grammar
   * 
   * @param context
   * @return
   */
  private native String voconGetGrammarName(long context);

  /**
   * Destroy a Vocon object
   * 
   * @param vocon
   */
  private native void voconDestroy(long vocon);

  /**
   * Destroy a context
   * 
   * @param vocon
   * @param context
   * @return
   */
  private native int voconDestroyContext(long vocon, long context);

  private native int voconActivateRule(long ctxId, String ruleName);

  /**
   * Deactivates all rules in an ASR context.
   * 
   * @param context
   * @return 0 on success
   */
  private native int voconDeactivateRules(long context);

  /**
   * Create a word class in memory
   * 
   * @param vocon
   * @return
   */
  private native long voconCreateWordClass(long vocon);

  /**
   * Destroy a word class
   * 
   * @param wordClass
   * @return
   */
  private native int voconDestroyWordClass(long wordClass);

  /**
   * Compiles a bnf grammar file into xlf format
   * 
   * @param vocon
   * @param filename
   * @return
   */
  private native int voconGram2CompileToXlf(long vocon, String filename);

  /**
   * Compiles an xlf grammar file into context format
   * 
   * @param vocon
   * @param filename
   * @return
   */
  private native int voconGram2CompileXlfToCtx(long vocon, String filename);

  /**
   * Adds a set of words to a word class. all words must be of the same frequency and ipa pronunciations.
   * 
   * @param vocon
   * @param wordClasses
   * @param wordIds
   * @param asUserWords
   * @param frequencies
   * @param ipaPronunciations
   * @return
   */
  private native int voconAddWords(long vocon, long wordClasses, int[] wordIds, byte[][] asUserWords,
          String frequencies, String ipaPronunciations);

  /**
   * Commit the words added to the word class
   * 
   * @param wordClass
   * @return
   */
  private native int voconCommitWordClass(long wordClass);

  /**
   * Create a fuzzy match table
   * 
   * @param vocon
   * @param tableName
   * @return
   */
  private native long voconCreateFuzzyMatchTable(long vocon, String tableName);

  /**
   * Creata a column of the given type in the fuzzy match table
   * 
   * @param tableHandle
   * @param colName
   * @param type
   * @return
   */
  private native int voconCreateFuzzyMatchColumn(long tableHandle, String colName, int type);

  /**
   * Add an integer to a fuzzy match table
   * 
   * @param tableHandle
   * @param colNum
   * @param val
   * @return
   */
  private native int voconAddIntegerToColumn(long tableHandle, int colNum, int val);

  /**
   * equivalent to the integer call except we can only enter strings
   * 
   * @param tableHandle
   * @param colNum
   * @param aStringPtr
   * @return
   */
  private native int voconAddStringsToColumn(long tableHandle, int colNum, String[] aStringPtr);

  /**
   * 
   * @param vocon
   * @param tableHandle
   * @param colNum
   * @param aSpeakablePtr
   * @return
   */
  private native int voconAddSpeakablesToColumn(long vocon, long tableHandle, int colNum,
          String[] aSpeakablePtr);

  /***
   * 
   * @param tableHandle
   * @return
   */
  private native int voconCommitFuzzyMatchRow(long tableHandle);

  /**
   * Destroys a fuzzy match table
   * 
   * @param tableHandle
   * @return
   */
  private native int voconDestroyFuzzyMatchTable(long tableHandle);

  /*
   * native methods for loading and saving a word class from and to a file
   */
  private native long voconLoadWordClass(long vocon, String blobFileName);

  private native int voconSaveWordClass(long vocon, long wordClass, String blobPath);

  private native int voconSetTableQuery(long vocon, String input, int table);

  private native int voconLoadResource(long vocon, String name, long[] resourceHandle);

  private native int voconRemoveWordInUTF8(long wordClasses, int id, byte[] asUserWord, int asUserWordLength,
          String ipaPronunciations);

  /**
   * Destroys the resourceHandle
   * 
   * @param vocon
   * @param resourceHandle
   */
  private native void voconReleaseResource(long vocon, long resourceHandle);

  /**
   * Ask the engine to output more logs for debugging
   * 
   * @param enable
   */
  private native void voconEnableVerboseLogging(boolean enable);

  /**
   * Update a computed parameters
   * 
   * @param asrContext
   * @param paramId
   * @return
   */
  private native int voconUpdateComputedParam(long asrContext, long paramId);

  /**
   * Interrupt a recognition process and return an AsrResult buffer with the current results
   * 
   * @param vocon
   * @return
   */
  private native int voconStopRecognitionResults(long vocon);

  /**
   * Cancels recognition of any underlaying context
   * 
   * @param vocon
   */
  private native void voconCancelAsr(long vocon);

  /**
   * Reset canceling recognition to allow recognition of next context
   * 
   * @param vocon
   */
  private native void voconResetCancelAsr(long vocon);

  private native int voconLoadAcModAdaptData(long vocon, String profilePath);

  private native int voconSaveAcModAdaptData(long vocon, String profilePath);

  private native int voconLoadFxAdaptData(long vocon, String profilePath);

  private native int voconSaveFxAdaptData(long vocon, String profilePath);

  private native int voconLoadSpeakerProfile(long vocon, String profilePath);

  private native int voconSaveSpeakerProfile(long vocon, String profilePath);

}
