package com.ixnotec.dragon.toolkit.grammar;

import com.ixnotec.dragon.toolkit.cloudservices.CloudServices;
import com.ixnotec.dragon.toolkit.cloudservices.datauploader.CloudDataUploader;
import com.ixnotec.dragon.toolkit.cloudservices.datauploader.CloudDataUploaderConfig;
import com.ixnotec.dragon.toolkit.core.WordList;
import com.ixnotec.dragon.toolkit.elvis.Grammar;
import com.ixnotec.dragon.toolkit.grammar.content.ContentManager;
import com.ixnotec.dragon.toolkit.language.Language;
import com.ixnotec.dragon.toolkit.language.LanguageEvent;
import com.ixnotec.dragon.toolkit.language.LanguageEvent$Listener;
import com.ixnotec.dragon.toolkit.language.Languages;
import com.ixnotec.dragon.toolkit.oem.api.FileManager;
import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;
import com.ixnotec.dragon.toolkit.oem.api.Logger;
import com.ixnotec.dragon.toolkit.oem.api.internal.Checker;
import com.ixnotec.dragon.toolkit.oem.api.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is a list of grammars that may be used for speech recognition - i.e., Server and/or Embedded grammars.  There
 * are separate grammars (Scenarios) defined per language for server. There is one Elvis grammar and one Vocon grammar
 * defined per language for embedded.  The purpose of this class is to help manage the set of grammars.
 */
public class GrammarDepot extends LanguageEvent implements JSONCompliant {
    private final List<GrammarDepot$GrammarEntry> grammarEntries;
    private final Map<String, GrammarDepot$GrammarEntry> entriesByLanguage;
    /**
     * This entry chooses the scenarios, grammars and cache keys for every lookup and upload. The
     * constructors and setLanguage only ever set it non-null.
     */
    GrammarDepot$GrammarEntry currentEntry;

    private final Map<String, ContentManager> contentManagers;
    private final FileManager fileManager;

    /**
     * These caches are keyed by engine prefix, language and list id. They are null in a
     * server-only depot.
     */
    private final HashMap<String, WordList> elvisWordLists;
    private final HashMap<String, WordList> voconWordLists;
    private final HashMap<String, WordList> serverWordLists;

    /** Upload word list managers. Maps list id to uploader. */
    HashMap<String, CloudDataUploader> uploaders;

    // uploads delayed until the depot is ready
    final ArrayList<PendingUpload> pendingUploads;
    int pendingUploadCount;

    // whether the depot is ready to start uploads
    boolean ready;

    /**
     * This config is read each time an uploader is created, so a change affects only uploads
     * started afterwards.
     */
    private CloudDataUploaderConfig uploaderConfig;

    /**
     * Creates a GrammarDepot with the specified grammars.
     * 
     * @param grammars
     *            The list of grammars to include in this depot. Must not be null or empty.
     * @param contentManagers
     *            The list of contentManagers for embedded and server. Must not be null or empty.
     * @param fileManager
     *            The FileManager for this depot. Must not be null.
     */
    public GrammarDepot(
            List<GrammarDepot$GrammarEntry> grammars,
            List<GrammarDepot$ContentManagerEntry> contentManagers,
            FileManager fileManager) {
        Checker.checkArgForNull("grammars", grammars);
        Checker.checkArgForCondition("grammars", "non-empty", !grammars.isEmpty());
        Checker.checkArgForNull("contentManagers", contentManagers);
        Checker.checkArgForCondition("contentManagers", "non-empty", !contentManagers.isEmpty());
        Checker.checkArgForNull("fileManager", fileManager);

        Logger.info(this, "NMT version: 1.8.0-B018 REL");

        // use a list to maintain order
        this.grammarEntries = new ArrayList<GrammarDepot$GrammarEntry>(grammars.size());
        this.grammarEntries.addAll(grammars);

        // create hash map for easy access by language
        this.entriesByLanguage = new HashMap<String, GrammarDepot$GrammarEntry>();
        for (GrammarDepot$GrammarEntry entry : grammars) {
            // Entries sharing a grammar language keep both list positions, but the later one wins
            // in this map and so in setLanguage.
            entriesByLanguage.put(entry.language.getGrammarLanguage(), entry);
        }

        // The first entry in the list is the initial current language.
        this.currentEntry = grammars.get(0);

        // use a hash map for easy lookup by word list name
        this.contentManagers = new HashMap<String, ContentManager>();
        for (GrammarDepot$ContentManagerEntry entry : contentManagers) {
            if (entry.name == null || entry.name.length() == 0 || entry.contentManager == null) {
                throw new IllegalArgumentException("ContentManagerEntry cannot have an empty or null name or ContentManager.");
            } else if (this.contentManagers.containsKey(entry.name)) {
                throw new IllegalArgumentException("contentManagers must not contain 2 ContentManagerEntry with the same name.");
            }

            // the init listener is given the number of content managers
            final int numFiles = contentManagers.size();
            // Every listener is built with the total count of content managers, not this entry's
            // position.
            ContentManagerInitListener initListener = new ContentManagerInitListener(this, numFiles);
            // The listener is registered under the key "GrammarDepot".
            entry.contentManager.setInitListener("GrammarDepot", initListener);

            this.contentManagers.put(entry.name, entry.contentManager);
        }

        this.fileManager = fileManager;
        this.elvisWordLists = new HashMap<String, WordList>();
        this.voconWordLists = new HashMap<String, WordList>();
        this.serverWordLists = new HashMap<String, WordList>();

        // Until ready is set, upload requests are queued in pendingUploads instead of started.
        this.pendingUploads = new ArrayList<PendingUpload>();
        this.pendingUploadCount = 0;
        this.ready = false;

        this.uploaderConfig = new CloudDataUploaderConfig();
    }

    /**
     * Creates a GrammarDepot with the specified grammars.  This only needs to be used if you're creating a
     * server-only GrammarDepot, in which case you only need to pass in the grammars.
     * 
     * @param grammars
     *            The list of grammars to include in this depot. Must not be null or empty.
     */
    public GrammarDepot(List<GrammarDepot$GrammarEntry> grammars) {
        Checker.checkArgForNull("grammars", grammars);
        Checker.checkArgForCondition("grammars", "non-empty", !grammars.isEmpty());

        // use a list to maintain order
        this.grammarEntries = new ArrayList<GrammarDepot$GrammarEntry>(grammars.size());
        this.grammarEntries.addAll(grammars);

        // create hash map for easy access by language
        this.entriesByLanguage = new HashMap<String, GrammarDepot$GrammarEntry>();
        for (GrammarDepot$GrammarEntry entry : grammars) {
            entriesByLanguage.put(entry.language.getGrammarLanguage(), entry);
        }

        this.currentEntry = grammars.get(0);

        // we only use this list in the other constructor, so it should be null here
        this.contentManagers = null;
        // In this mode there are no content managers, file manager or word-list caches.
        this.fileManager = null;
        this.elvisWordLists = null;
        this.voconWordLists = null;

        this.serverWordLists = null;

        this.pendingUploads = new ArrayList<PendingUpload>();
        this.pendingUploadCount = 0;
        this.ready = false;

        this.uploaderConfig = new CloudDataUploaderConfig();
    }

    /**
     * Get languages configured for this grammar depot.
     * 
     * @return list of available languages
     */
    public List<Language> getAvailableLanguages() {
        // The result is a new list in entry order, including repeated languages.
        List<Language> result = new ArrayList<Language>(this.grammarEntries.size());
        for (GrammarDepot$GrammarEntry entry : grammarEntries) {
            result.add(entry.language);
        }
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        // currentEntry and uploaders change with setLanguage and uploads, so the hash changes too.
        // The depot should not be a hash key while in use. The upload queue, ready flag, config
        // and content managers are left out.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((currentEntry == null) ? 0 : currentEntry.hashCode());
        result = prime * result + ((fileManager == null) ? 0 : fileManager.hashCode());
        result = prime * result + ((entriesByLanguage == null) ? 0 : entriesByLanguage.hashCode());
        result = prime * result + ((grammarEntries == null) ? 0 : grammarEntries.hashCode());
        result = prime * result + ((elvisWordLists == null) ? 0 : elvisWordLists.hashCode());
        result = prime * result + ((voconWordLists == null) ? 0 : voconWordLists.hashCode());
        result = prime * result + ((serverWordLists == null) ? 0 : serverWordLists.hashCode());
        result = prime * result + ((uploaders == null) ? 0 : uploaders.hashCode());
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // instanceof also accepts subclasses.
        if (!(obj instanceof GrammarDepot)) {
            return false;
        }
        GrammarDepot other = (GrammarDepot)obj;
        if (currentEntry == null) {
            if (other.currentEntry != null) {
                return false;
            }
        } else if (!currentEntry.equals(other.currentEntry)) {
            return false;
        }
        if (fileManager == null) {
            if (other.fileManager != null) {
                return false;
            }
        } else if (!fileManager.equals(other.fileManager)) {
            return false;
        }
        if (entriesByLanguage == null) {
            if (other.entriesByLanguage != null) {
                return false;
            }
        } else if (!entriesByLanguage.equals(other.entriesByLanguage)) {
            return false;
        }
        if (grammarEntries == null) {
            if (other.grammarEntries != null) {
                return false;
            }
        } else if (!grammarEntries.equals(other.grammarEntries)) {
            return false;
        }
        if (elvisWordLists == null) {
            if (other.elvisWordLists != null) {
                return false;
            }
        } else if (!elvisWordLists.equals(other.elvisWordLists)) {
            return false;
        }
        if (voconWordLists == null) {
            if (other.voconWordLists != null) {
                return false;
            }
        } else if (!voconWordLists.equals(other.voconWordLists)) {
            return false;
        }
        if (serverWordLists == null) {
            if (other.serverWordLists != null) {
                return false;
            }
        } else if (!serverWordLists.equals(other.serverWordLists)) {
            return false;
        }
        if (uploaders == null) {
            if (other.uploaders != null) {
                return false;
            }
        } else if (!uploaders.equals(other.uploaders)) {
            return false;
        }
        return true;
    }

    /**
     * Specify custom timeout value for CloudDataUploader.
     * 
     * @param config
     *            Custom configuration for CloudDataUploader.
     */
    public void setCloudDataUploaderConfig(CloudDataUploaderConfig config) {
        // Uploads already started keep the uploader they were built with.
        Checker.checkArgForNull("config", config);
        this.uploaderConfig = config;
    }

    /**
     * Sets the current language.
     * 
     * @param language
     *            The current language.
     */
    public void setLanguage(Language language) {
        // The match is by grammar language string, so any Language with the same grammar language
        // selects this entry. An unconfigured language is rejected and the current entry stays
        // unchanged.
        GrammarDepot$GrammarEntry entry = entriesByLanguage.get(language.getGrammarLanguage());
        Checker.checkArgForCondition("language", "a configured language", entry != null);
        currentEntry = entry;
    }

    /**
     * Gets the current language.
     * 
     * @return the current language.
     */
    public Language getLanguage() {
        return currentEntry.language;
    }

    /**
     * Reloads each named word list from the grammar depot.
     * 
     * @param listIds
     *            The names of the word lists to be reset.
     * @return Any word lists that could not be reset will be identified.
     */
    public List<String> resetServerWordLists(List<String> listIds) {
        // Null or empty input gives an empty list. The result is never null.
        List<String> failedIds = new ArrayList<String>();
        if (listIds != null && !listIds.isEmpty()) {
            // create hash set for easy access and to restrict duplicates
            final Set<String> word_list_set = new HashSet<String>(listIds.size());
            // Duplicates collapse, so each id is reported at most once, and failures come in
            // hash-set order, not input order.
            word_list_set.addAll(listIds);

            // create dynamic scenario word list and contact list
            final Set<String> scenario_list = new HashSet<String>();
            String scenario_contact_list = null;
            // The contact list is the first non-null one in scenario iteration order. The word
            // lists are the union over all scenarios of the current language.
            for (Map.Entry<String, Scenario> entry : currentEntry.scenarios.entrySet()) {
                Scenario scenario = entry.getValue();
                if (scenario_contact_list == null) {
                    scenario_contact_list = scenario.getRequiredContactListId();
                }
                scenario_list.addAll(scenario.getRequiredWordListIds());
            }

            // for each
            for (String id : word_list_set) {
                // A real word list id takes precedence over the "contacts" alias. Passing true
                // bypasses the cache and replaces the cached list.
                if (scenario_list.contains(id)) {
                    WordList list = loadWordList(id, true);
                    if (list == null) {
                        Logger.error(this, "Unable to reset custom word list: " + id);
                        failedIds.add(id);
                    }
                } else if (id.equals("contacts") && scenario_contact_list != null) {
                    WordList list = loadWordList(scenario_contact_list, true);
                    if (list == null) {
                        Logger.error(this, "Unable to reset contact list: " + scenario_contact_list);
                        failedIds.add(id);
                    }
                } else {
                    // received id not found in scenario word list or contact list, add to failed word lists
                    Logger.error(this, "Word list not found in grammar depot: " + id);
                    failedIds.add(id);
                }
            }
        }

        return failedIds;
    }

    /**
     * Uploads a specific word list to the server.  This word list must be stored in this depot as the contact list
     * required by some scenario or as the word list required by some scenario.
     * 
     * @param listId
     *            The name of the word list to upload.
     * @param cloudServices
     *            The object that manages interactions with the server.
     * @param replace
     *            A flag to indicate if the word list should be replaced or appended.
     * @param listener
     *            The listener that should be notified when the upload completes.
     */
    public void uploadServerWordList(
            final String listId,
            CloudServices cloudServices,
            boolean replace,
            final GrammarDepot$GrammarUploadListener listener) {

        // check if upload is already in progress with same id, don't create a new upload
        if (uploaders != null && uploaders.containsKey(listId)) {
            // This check runs before the ready check, so a request for an id already uploading is
            // refused with code 4 even though it is not queued.
            Logger.warn(this, "Upload (\"" + listId + "\") is already in progress. Not starting new upload.");
            if (listener != null) {
                listener.onComplete(listId, 4);
            }
            return;
        }

        // delay the upload until the depot is ready
        if (!ready) {
            // delay starting of upload by appending to uploads
            pendingUploads.add(new PendingUpload(listId, cloudServices, replace, listener));
            // A request made before the depot is ready is queued with all its arguments, and the
            // listener is not called now.
            return;
        }

        // upload has not been started, so create upload notify listener for start
        SingleWordListUploadListener notifyStartListener =
                new SingleWordListUploadListener(this, listener);

        // create the upload session map if none exists
        if (uploaders == null) {
            uploaders = new HashMap<String, CloudDataUploader>();
        }

        boolean uploadStarted = false;

        // Find this word list in the current scenario.
        String listType = null;
        // Both stay null when listId belongs to no scenario, and the upload still goes ahead with
        // a null type and category.
        String listCategory = null;
        for (Map.Entry<String, Scenario> entry : currentEntry.scenarios.entrySet()) {
            Scenario scenario = entry.getValue();
            // Is the word list the contact list of this scenario?
            String contactListId = scenario.getRequiredContactListId();
            if (contactListId != null && contactListId.equals(listId)) {
                // A contact-list match stops the search across all scenarios.
                listType = "contacts";
                break;
            }
            // Is the word list required by this scenario?
            Set<String> wordListIds = scenario.getRequiredWordListIds();
            for (String wordListId : wordListIds) {
                if (wordListId.equals(listId)) {
                    listType = scenario.getWordListType(wordListId);
                    listCategory = scenario.getWordListCategory(wordListId);
                    // This break leaves only the inner loop. Later scenarios are still searched,
                    // and a later match overwrites listType and listCategory.
                    break;
                }
            }
        }

        // A null listId starts nothing, so the listener gets "unknown" with code 1.
        if (listId != null) {
            WordList list = loadWordList(listId, false);
            if (list == null) {
                // upload failed even before we started because word list not accessible
                Logger.error(this, "Upload failed. Cannot load word list");
                // cancel any on-going uploads
                cancelServerWordListsUpload();
                // Any failure to load cancels every running upload, bulk ones included, and
                // reports code 2 for this id.
                if (listener != null) {
                    listener.onComplete(listId, 2);
                }
                return;
            }
            CloudDataUploader uploader = new CloudDataUploader(cloudServices, this.uploaderConfig);
            // While a bulk upload runs, uploaders is the same map the bulk listener holds, so this
            // single upload is added to it. It is registered before uploadData so a repeat request
            // for this id gets code 4.
            uploaders.put(listId, uploader);
            uploader.uploadData(listId, listType, listCategory, list, replace, notifyStartListener);
            uploadStarted = true;
        }

        // if no upload started, notify listener of completion
        if (!uploadStarted && listener != null) {
            listener.onComplete("unknown", 1);
        }
    }

    /**
     * Uploads the required word lists for the current Scenario.
     * 
     * @param cloudServices
     *            The object that manages interactions with the server.
     * @param listener
     *            The listener that should be notified when the upload completes.
     */
    public void uploadServerWordLists(CloudServices cloudServices, GrammarDepot$GrammarUploadListener listener) {
        // Defaults to appending rather than replacing.
        uploadServerWordLists(cloudServices, false, listener);
    }

    /**
     * Uploads the required word lists for the current Scenario to the server.
     * 
     * @param cloudServices
     *            The object that manages interactions with the server.
     * @param replace
     *            A flag that indicates whether to replace the word list or append to it.
     * @param listener
     *            The listener that should be notified when the upload completes.
     */
    public void uploadServerWordLists(
            CloudServices cloudServices,
            boolean replace,
            GrammarDepot$GrammarUploadListener listener) {
        // Any non-null uploaders blocks this call, whether it comes from a single upload, a bulk
        // upload or a clear. The listener gets code 4 with the id "unknown".
        if (uploaders != null) {
            // if upload is in progress, don't create a new upload.
            Logger.warn(this, "Upload is already in progress. Not starting new upload.");
            if (listener != null) {
                listener.onComplete("unknown", 4);
            }
            return;
        }

        // delay the upload until the depot is ready
        if (!ready) {
            // delay starting of upload by appending to uploads
            pendingUploads.add(new PendingUpload(null, cloudServices, replace, listener));
            return;
        }

        // record of the uploads started by this request
        final HashMap<String, CloudDataUploader> uploadsToDo =
                new HashMap<String, CloudDataUploader>();
        // Setup upload listener.
        AllWordListsUploadListener notifyStartListener =
                new AllWordListsUploadListener(this, uploadsToDo, listener);

        // Only the first non-null contact list id in scenario iteration order is uploaded. Ids are
        // deduplicated, and the type and category from the first scenario that lists an id are
        // kept.
        String contactList = null;
        // These three lists are parallel: index i of each describes the same word list.
        final ArrayList<String> ids = new ArrayList<String>();
        final ArrayList<String> listTypes = new ArrayList<String>();
        final ArrayList<String> listCategories = new ArrayList<String>();
        // Collect all required word lists.
        for (Map.Entry<String, Scenario> entry : currentEntry.scenarios.entrySet()) {
            Scenario currentScenario = entry.getValue();
            if (contactList == null) {
                contactList = currentScenario.getRequiredContactListId();
            } else if (!contactList.equals(currentScenario.getRequiredContactListId())) {
                // only the first contact list found is uploaded
            }
            Set<String> wordListIds = currentScenario.getRequiredWordListIds();
            // Add required word list to the list of uploads if it is not already included.
            for (String wordListId : wordListIds) {
                if (!ids.contains(wordListId)) {
                    ids.add(wordListId);
                    listTypes.add(currentScenario.getWordListType(wordListId));
                    listCategories.add(currentScenario.getWordListCategory(wordListId));
                }
            }
        }

        // save the pending upload record
        uploaders = uploadsToDo;

        boolean uploadStarted = false;
        // uploaders already points at uploadsToDo, so a load failure below can cancel uploads this
        // call has already started.
        if (contactList != null) {
            // Upload contact list if available.
            WordList list = loadWordList(contactList, false);
            if (list == null) {
                // upload failed even before we started because word list not accessible
                Logger.error(this, "Upload failed.  Cannot load contact list");
                // cancel any on-going uploads
                cancelServerWordListsUpload();
                if (listener != null) {
                    listener.onComplete(contactList, 2);
                }
                return;
            }
            CloudDataUploader uploader = new CloudDataUploader(cloudServices, this.uploaderConfig);
            // Registered before uploadData so a later load failure in this call can cancel it.
            uploadsToDo.put(contactList, uploader);
            uploader.uploadData(contactList, "contacts", null, list,
                                replace, notifyStartListener);
            uploadStarted = true;
        }
        // Upload each word list and keep track of the upload.
        for (int i = 0; i < ids.size(); i++) {
            String id = ids.get(i);
            String type = listTypes.get(i);
            String category = listCategories.get(i);
            WordList wordList = loadWordList(id, false);
            // A failure partway through cancels the contact list and earlier lists already
            // started, and reports this id with code 2. The remaining lists are not tried.
            if (wordList == null) {
                Logger.error(this, "Upload failed.  Cannot load word list:" + id);
                cancelServerWordListsUpload();
                if (listener != null) {
                    listener.onComplete(id, 2);
                }
                return;
            } else {
                CloudDataUploader uploader = new CloudDataUploader(cloudServices, this.uploaderConfig);
                uploadsToDo.put(id, uploader);
                uploader.uploadData(id, type, category, wordList, replace, notifyStartListener);
                uploadStarted = true;
            }
        }
        // if no upload started, notify listener of completion
        if (!uploadStarted) {
            // Nothing was started, so the empty record is dropped before reporting code 1.
            uploaders = null;
            if (listener != null) {
                listener.onComplete("unknown", 1);
            }
        }
    }

    /**
     * Delete an entire ClientData list contents (WordLists, and ContactLists) that are uploaded to server.
     * 
     * @param cloudServices
     *            The object that manages interactions with the server.
     * @param listener
     *            The listener to notify when the delete completes.
     */
    public void clearServerWordLists(
            CloudServices cloudServices,
            GrammarDepot$GrammarUploadListener listener) {
        // if upload is in progress, don't start the clear
        if (uploaders != null) {
            // When busy, no callback is made to the listener.
            Logger.warn(this, "Upload is already in progress.  Cannot clear Word List.");
            return;
        }

        // clear all server word lists
        uploaders = new HashMap<String, CloudDataUploader>(1);
        // The one-entry map marks the depot busy for the delete. This method does not put the
        // deleting uploader into it.
        new CloudDataUploader(cloudServices, this.uploaderConfig).deleteAll(
                new ClearWordListsListener(this, uploaders, listener));
    }

    /**
     * Cancels any on-going upload operation of the contact list and/or word lists.
     */
    public void cancelServerWordListsUpload() {
        // The map is detached before the loop, so anything reached from cancel() already finds no
        // upload in progress and can start a new one.
        if (uploaders != null) {
            Map<String, CloudDataUploader> cancelUploads = uploaders;
            uploaders = null;
            for (Map.Entry<String, CloudDataUploader> entry : cancelUploads.entrySet()) {
                CloudDataUploader uploader = entry.getValue();
                uploader.cancel();
            }
        }
    }

    /**
     * Gets the Scenario by name and initializes it with the word lists that are required by the Scenario.
     * 
     * @param scenarioName
     *            The name of the scenario to be returned.
     * @return The Scenario object.
     */
    public Scenario getScenario(String scenarioName) {

        // The lookup is in the current language's entry only.
        Scenario scenario = currentEntry.scenarios.get(scenarioName);

        // cache contact list, it will be also attached to scenario
        String contactListId = scenario.getRequiredContactListId();
        // On any failure null is returned, but lists attached before the failure stay attached to
        // the stored Scenario.
        if (contactListId != null) {
            WordList contactList = loadWordList(contactListId, false);
            if (contactList == null) {
                Logger.error(this, "Missing required Server contact list: " + contactListId);
                return null;
            } else if (!scenario.attachWordList(contactList, contactListId)) {
                Logger.error(this, "Failed to attach required Server contact list: " + contactListId);
                return null;
            }
        }

        // cache all word lists that are required, and attach to scenario
        Set<String> wordListIds = scenario.getRequiredWordListIds();
        for (String wordListId : wordListIds) {
            WordList list = loadWordList(wordListId, false);
            if (list == null) {
                Logger.error(this, "Missing required Server wordlist: " + wordListId);
                scenario = null;
                break;
            } else if (!scenario.attachWordList(list, wordListId)) {
                Logger.error(this, "Failed to attach required Server wordlist: " + wordListId);
                scenario = null;
                break;
            }
        }

        return scenario;
    }

    /**
     * Get the embedded grammar, and add required word lists to it. This should be called after registering all the
     * ContentManagers.
     * 
     * @return The compiled embedded grammar.
     */
    public Grammar getElvisGrammar() {

        // add grammar required word lists if not previously
        Grammar grammar = currentEntry.elvisGrammar;
        // The grammar object is shared by the current entry, and lists are attached to it on every
        // call.
        Set<String> requiredWordListIds = grammar.getRequiredWordListIds();
        for (String wordListId : requiredWordListIds) {
            // cache the word list if not already
            String key = "elvis" + String.valueOf(currentEntry.language) + wordListId;
            WordList list = null;
            if (elvisWordLists.containsKey(key)) {
                list = elvisWordLists.get(key);
            } else if (contentManagers != null && fileManager != null) {
                ContentManager contentManager = contentManagers.get(wordListId);
                if (contentManager == null) {
                    list = null;
                } else {
                    list = contentManager.createWordList(fileManager, key + ".lst",false);
                    // cache the word list
                    elvisWordLists.put(key, list);
                }
            }

            // attach the word list
            if (list == null) {
                Logger.error(this, "Missing required Elvis wordlist: " + wordListId);
                grammar = null;
                break;
            } else if (!grammar.attachWordList(list, wordListId)) {
                Logger.error(this, "Failed to attach required Elvis wordlist: " + wordListId);
                grammar = null;
                break;
            }
        }
        return grammar;
    }

    /**
     * Get the vocon grammar, and add required word lists to it. This should be called after registering all the
     * ContentManagers.
     * 
     * @return The compiled vocon grammar.
     */
    public com.ixnotec.dragon.toolkit.vocon.Grammar getVoconGrammar() {
        // add grammar required word lists if not previously
        com.ixnotec.dragon.toolkit.vocon.Grammar grammar = currentEntry.voconGrammar;
        Set<String> requiredWordListIds = grammar.getRequiredWordListIds();
        for (String wordListId : requiredWordListIds) {
            // cache the word list if not already
            String key = "vocon" + String.valueOf(currentEntry.language) + wordListId;
            WordList list = null;
            if (voconWordLists.containsKey(key)) {
                list = voconWordLists.get(key);
            } else if (contentManagers != null && fileManager != null) {
                ContentManager contentManager = contentManagers.get(wordListId);
                if (contentManager == null) {
                    list = null;
                } else {
                    list = contentManager.createWordList(fileManager, key + ".lst",false);
                    // cache the word list
                    voconWordLists.put(key, list);
                }
            }

            // attach the word list
            if (list == null) {
                Logger.error(this, "Missing required Vocon wordlist: " + wordListId);
                grammar = null;
                break;
            } else if (!grammar.attachWordList(list, wordListId)) {
                Logger.error(this, "Failed to attach required Vocon wordlist: " + wordListId);
                grammar = null;
                break;
            }
        }
        return grammar;
    }

    public int getAcceptedWordListChecksum(String name) {
        // This reads through the server cache without forcing a reload.
        return loadWordList(name,false).getAcceptedChecksum();
    }

    /**
     * Handle application language change by cancelling any upload and clearing the server word lists.
     * 
     * @param cloudServices
     *            CloudServices manager.
     * @param languageListener
     *            The listener passed on to the clear operation.
     */
    @Override
    public void onApplicationLanguageChange(Object cloudServices, LanguageEvent$Listener languageListener) {
        // The parameter is typed Object by LanguageEvent but must be a CloudServices. The cancel
        // must come before the clear, because clearServerWordLists only logs and returns while
        // uploaders is non-null.
        Checker.checkArgForNull("cloudServices", cloudServices);
        Checker.checkArgForCondition("cloudServices", "instance of CloudServices", cloudServices instanceof CloudServices);

        // stop upload on going
        cancelServerWordListsUpload();

        // clear out the server word lists
        clearServerWordLists((CloudServices)cloudServices,
                new LanguageChangeClearListener(this, languageListener));
    }

    /** {@inheritDoc} */
    @Override
    public JSONObject toJSON() {
        // Only the grammar entries are written. The current language, word-list caches, content
        // managers and upload state are not, so a depot read back starts on the first entry.
        // Scenarios are keyed by name, so a duplicate name keeps only the last one.
        com.ixnotec.dragon.toolkit.oem.api.json.JSONObject jsonGrammarDepot =
                new com.ixnotec.dragon.toolkit.oem.api.json.JSONObject();

        JSONArray grammarEntriesJSONArray = new JSONArray();
        for (GrammarDepot$GrammarEntry entry : grammarEntries) {
            com.ixnotec.dragon.toolkit.oem.api.json.JSONObject entryJSON =
                    new com.ixnotec.dragon.toolkit.oem.api.json.JSONObject();
            com.ixnotec.dragon.toolkit.oem.api.json.JSONObject scenariosJSON =
                    new com.ixnotec.dragon.toolkit.oem.api.json.JSONObject();
            for (Scenario scenario : entry.scenarios.values()) {
                scenariosJSON.tryPut(scenario.getName(), scenario);
            }
            entryJSON.tryPut("language", entry.language.getGrammarLanguage());
            entryJSON.tryPut("scenarios", scenariosJSON);
            entryJSON.tryPut("elvis_grammar", entry.elvisGrammar);
            entryJSON.tryPut("vocon_grammar", entry.voconGrammar);
            grammarEntriesJSONArray.tryPut(entryJSON);
        }
        jsonGrammarDepot.tryPut("grammars", grammarEntriesJSONArray);
        return jsonGrammarDepot;
    }

    /**
     * @see #createFromJSON(JSONObject, FileManager, List)
     * 
     */
    @SuppressWarnings("javadoc")
    public static GrammarDepot createFromJSON(JSONObject jsonObject) throws JSONException {
        return GrammarDepot.createFromJSON(jsonObject, (FileManager)null, (List<GrammarDepot$ContentManagerEntry>)null);
    }

    /**
     * @see #createFromJSON(JSONObject, FileManager, List)
     * 
     */
    @SuppressWarnings("javadoc")
    public static GrammarDepot createFromJSON(
            JSONObject jsonObject,
            FileManager fileManager,
            GrammarDepot$ContentManagerEntry... contentManagers)
            throws JSONException {
        // Passing no entries gives an empty list rather than null, so the full constructor is
        // chosen and rejects the empty list.
        List<GrammarDepot$ContentManagerEntry> contentManagerList =
                new ArrayList<GrammarDepot$ContentManagerEntry>(contentManagers.length);
        for (GrammarDepot$ContentManagerEntry entry : contentManagers) {
            contentManagerList.add(entry);
        }
        return GrammarDepot.createFromJSON(jsonObject, fileManager, contentManagerList);
    }

    /**
     * Create GrammarDepot from JSONObject.
     * 
     * @param jsonObject
     * @param fileManager
     *            FileManager, can be null if contentManagerList also null
     * @param contentManagerList 
     *           List of content managers, can be null if fileManager also null
     * @return GrammarDepot from JSON
     * @throws JSONException
     */
    public static GrammarDepot createFromJSON(
            JSONObject jsonObject,
            FileManager fileManager,
            List<GrammarDepot$ContentManagerEntry> contentManagerList)
            throws JSONException {
        List<GrammarDepot$GrammarEntry> grammarEntries = new ArrayList<GrammarDepot$GrammarEntry>();

        // check that all static word lists referenced and provided in contentManagerList
        Map<String, ContentManager> name2ContentManager;
        // These checks repeat the constructor's, so a bad list fails before any JSON is parsed.
        if (contentManagerList != null) {
            name2ContentManager = new HashMap<String, ContentManager>(contentManagerList.size());
            for (GrammarDepot$ContentManagerEntry entry : contentManagerList) {
                // validate entry
                if (entry.name == null || entry.name.length() == 0 || entry.contentManager == null) {
                    throw new IllegalArgumentException("ContentManagerEntry cannot have an empty or null name or ContentManager.");
                } else if (name2ContentManager.containsKey(entry.name)) {
                    throw new IllegalArgumentException("contentManagers must not contain 2 ContentManagerEntry with the same name.");
                }
                name2ContentManager.put(entry.name, entry.contentManager);
            }
        } else {
            name2ContentManager = new HashMap<String, ContentManager>();
        }

        // parse the depot
        org.json.JSONArray grammarEntriesJSONArray = jsonObject.getJSONArray("grammars");
        // A missing "grammars" key throws JSONException. An empty array leaves no entries, which
        // both constructors reject.
        for (int i = 0; i < grammarEntriesJSONArray.length(); ++i) {
            JSONObject entryJSON = grammarEntriesJSONArray.getJSONObject(i);

            // create language instance
            String lang = entryJSON.getString("language");
            Language language = Languages.lookupFromGrammarLanguage(lang);
            // An unknown grammar language stops the whole parse.
            if (language == null) {
                throw new JSONException("Undefined grammar language: " + lang);
            }

            // create the scenarios
            JSONObject scenariosJSON = entryJSON.getJSONObject("scenarios");

            // create the embedded grammar
            Grammar elvisGrammar =
                Grammar.createFromJSON(entryJSON.getJSONObject("elvis_grammar"));

            // Validate word list ids for embedded.
            // Used later to check unreferenced ids.
            Set<String> requiredIds = new HashSet<String>();
            // Every list required by the Elvis grammar, the Vocon grammar or any scenario must
            // name a content manager.
            Set<String> requiredElvisWordLists = elvisGrammar.getRequiredWordListIds();
            if (requiredElvisWordLists != null && !requiredElvisWordLists.isEmpty()) {
                for (String id : requiredElvisWordLists) {
                    if (!name2ContentManager.containsKey(id)) {
                        throw new IllegalArgumentException("contentManagers must contain a ContentManagerEntry named: " + id);
                    }
                }
                requiredIds.addAll(requiredElvisWordLists);
            }

            // create the embedded grammar
            com.ixnotec.dragon.toolkit.vocon.Grammar voconGrammar =
                com.ixnotec.dragon.toolkit.vocon.Grammar.createFromJSON(entryJSON.getJSONObject("vocon_grammar"));

            // Validate word list ids for vocon.
            // Used later to check unreferenced ids.
            Set<String> requiredVoconWordLists = voconGrammar.getRequiredWordListIds();
            if (requiredVoconWordLists != null && !requiredVoconWordLists.isEmpty()) {
                for (String id : requiredVoconWordLists) {
                    if (!name2ContentManager.containsKey(id)) {
                        throw new IllegalArgumentException("contentManagers must contain a ContentManagerEntry named: " + id);
                    }
                }
                requiredIds.addAll(requiredVoconWordLists);
            }

            // create the scenarios
            List<Scenario> scenarios = new ArrayList<Scenario>();
            Iterator<?> keys = scenariosJSON.keys();
            while (keys.hasNext()) {
                String key = keys.next().toString();
                Scenario scenario = Scenario.createFromJSON(scenariosJSON.getJSONObject(key));

                // validate word list ids, used to check unreferenced ids
                Set<String> requiredServerWordLists = scenario.getRequiredWordListIds();
                if (requiredServerWordLists != null && !requiredServerWordLists.isEmpty()) {
                    for (String id : requiredServerWordLists) {
                        if (!name2ContentManager.containsKey(id)) {
                            throw new IllegalArgumentException("contentManagers must contain a ContentManagerEntry named: " + id);
                        }
                    }
                    requiredIds.addAll(requiredServerWordLists);
                }

                scenarios.add(scenario);
            }

            // validate no unreferenced entries in contentManagerList
            String unreferenced = "";
            // Each grammar entry must use every content manager, because this check runs once per
            // language. With managers a, b and c where only b is required, it throws listing "a,
            // c", in hash-map order.
            for (Map.Entry<String, ContentManager> entry : name2ContentManager.entrySet()) {
                String key = entry.getKey();
                if (!requiredIds.contains(key)) {
                    if (unreferenced.length() > 0) {
                        unreferenced += ", ";
                    }

                    unreferenced += key;
                }
            }

            if (unreferenced.length() > 0) {
                throw new IllegalArgumentException("The following entries in contentManagers are not referenced by this GrammarDepot: " + unreferenced);
            }

            // add the grammar entry
            grammarEntries.add(new GrammarDepot$GrammarEntry(language, scenarios, elvisGrammar, voconGrammar));
        }

        // The server-only constructor is chosen only when both are null. If just one is null, the
        // full constructor gets it and rejects the null argument.
        if (fileManager == null && contentManagerList == null) {
            return new GrammarDepot(grammarEntries);
        } else {
            return new GrammarDepot(grammarEntries, contentManagerList, fileManager);
        }
    }

    final WordList loadWordList(String name, boolean isReloadRequired) {
        WordList list = null;
        // Cache keys join an engine prefix, the language and the list id, so the same id in
        // another language or engine never shares a cache slot. The file name is the key plus
        // ".lst".
        String key = "server" + String.valueOf(currentEntry.language) + name;
        // A reload bypasses the cache, is passed on to createWordList, and overwrites the cached
        // entry.
        if (serverWordLists != null && serverWordLists.containsKey(key) && !isReloadRequired) {
            list = serverWordLists.get(key);
        } else if (contentManagers != null && fileManager != null) {
            // The list id must equal a content manager name. An unknown name logs an error and
            // returns null.
            ContentManager contentManager = contentManagers.get(name);
            if (contentManager == null) {
                list = null;
                Logger.error(this, "Cannot find content manager for word list: " + name);
            } else {
                list = contentManager.createWordList(fileManager, key+".lst",isReloadRequired);
                // cache the word list
                serverWordLists.put(key, list);
            }
        } else {
            Logger.error(this, "Missing content manager or file manager.");
            list = null;
        }
        return list;
    }

}
