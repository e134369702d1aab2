/*
 * Holds a dictation result as an ordered list of candidate sentences plus a string map of extra
 * information. Callers can read sentences by index, join a later result onto this one, pull out
 * deduplicated alternatives for a time span, and round-trip the result through JSON. merge and
 * append pair sentence i of this result with sentence i of the new result, passing null when the
 * new result is shorter. They then clone and append any surplus sentences and finally combine the
 * extra-information counters. Time limits come from the largest sentence end time in each result,
 * and the incoming result or its sentences are cast to the concrete types, so other
 * implementations fail with ClassCastException.
 */
package com.ixnotec.dragon.toolkit.recognition.dictation.internal;

import com.ixnotec.dragon.toolkit.oem.api.Logger;
import com.ixnotec.dragon.toolkit.recognition.dictation.Alternative;
import com.ixnotec.dragon.toolkit.recognition.dictation.Alternatives;
import com.ixnotec.dragon.toolkit.recognition.dictation.DictationResult;
import com.ixnotec.dragon.toolkit.recognition.dictation.Sentence;
import com.ixnotec.dragon.toolkit.recognition.dictation.Token;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class DictationResultImpl extends DictationResult {

    // ----------------------------------------------//
    // Inner attributes //
    // ----------------------------------------------//

    /** The list of the sentences. */
    private ArrayList<SentenceImpl> sentences;

    /** The map of the extra information. */
    private Map<String, String> extraInformation;

    // ----------------------------------------------//
    // Constructors //
    // ----------------------------------------------//

    /**
     * Create the result from the given sentences.
     * 
     * @param sentencesList
     *            : the sentences
     * @param extraInformationMap
     *            : extra informations
     */
    public DictationResultImpl(ArrayList<SentenceImpl> sentencesList, Map<String, String> extraInformationMap) {
        // A null sentence list throws NullPointerException here, before any field is assigned.
        Logger.debug(this, "Received " + sentencesList.size() + " sentences constituting the dictation result.");
        // The caller's list is kept by reference, not copied, so sentences that merge and append
        // add later also appear in that list.
        sentences = sentencesList;
        extraInformation = extraInformationMap;
        // prepare the sentences
        for (int i = 0; i < sentences.size(); i++) {
            // Every sentence is prepared at construction, including the ones createFromJSON
            // builds, so no other method has to call prepare.
            sentencesList.get(i).prepare();
        }
    }

    @Override
    public Sentence sentenceAt(int index) {
        // Out-of-range indices yield null rather than an exception.
        return getSentence(index);
    }

    /**
     * @param index
     *            : index
     * @return the sentence at the index given, or null if out of range
     */
    final SentenceImpl getSentence(int index) {
        // With three sentences, index 3 or -1 returns null.
        if (index < 0 || index >= sentences.size()) {
            return null;
        }
        return sentences.get(index);
    }

    @Override
    public int size() {
        return sentences.size();
    }

    @Override
    public Map<String, String> getExtraInformation() {
        return extraInformation;
    }

    @Override
    public String toString() {
        // Only the first sentence's text is returned; the other candidates are left out, and an
        // empty result gives an empty string.
        if (sentences.size() > 0) {
            return sentences.get(0).toString();
        } else {
            return "";
        }
    }

    /**
     * Merge extra information.
     * 
     * @param de
     *            : the extra information of the new dictation result to add to this one.
     */
    private void mergeExtraInformation(Map<String, String> de) {
        // A result without extra information leaves this map unchanged.
        if (de == null) {
            return;
        }
        if (extraInformation == null) {
            // The map is created lazily so that a result built with a null map can still take in
            // the new values.
            extraInformation = new HashMap<String, String>();
        }
        // utterance length
        {
            // The two values are summed only when both maps hold the key, for example "1200" plus
            // "800" gives "2000". A key present only in the new map is not copied, and non-numeric
            // text throws NumberFormatException.
            String ol = extraInformation.get("utterance-length");
            String dol = de.get("utterance-length");
            if (ol != null && dol != null) {
                int l = Integer.parseInt(ol) + Integer.parseInt(dol);
                extraInformation.put("utterance-length", Integer.valueOf(l).toString());
            }
        }
        // audio frame count
        {
            // Same rule as for utterance-length: both values must be present, and they are parsed
            // as ints and added.
            String ol = extraInformation.get("processed-audio-frame-count");
            String dol = de.get("processed-audio-frame-count");
            if (ol != null && dol != null) {
                int l = Integer.parseInt(ol) + Integer.parseInt(dol);
                extraInformation.put("processed-audio-frame-count", Integer.valueOf(l).toString());
            }
        }
        // input audio length
        {
            // This value is replaced by the new result's value, not summed.
            String dil = de.get("InputAudioLength");
            if (dil != null) {
                extraInformation.put("InputAudioLength", dil);
            }
        }
    }

    // ----------------------------------------------//
    // Merge //
    // ----------------------------------------------//

    @Override
    public void merge(DictationResult newDR, long timingBegin, long timingEnd) {
        // The span [timingBegin, timingEnd] must be non-negative and ordered.
        if (timingBegin < 0) {
            throw new IllegalArgumentException("Timings cannot be negative");
        }
        if (timingBegin > timingEnd) {
            throw new IllegalArgumentException("The timings are corrupted, the timingBegin is greater"
                    + " than the timingEnd");
        }

        // get maximum time of this one
        long maximumTime = 0;
        // An empty result leaves the maximum at 0, so any positive timingEnd is then rejected.
        for (int i = 0; i < size(); i++) {
            long st = getSentence(i).getEndTime();
            if (st > maximumTime) {
                maximumTime = st;
            }
        }
        // If this result ends at 5000, a timingEnd of 6000 throws.
        if (timingEnd > maximumTime) {
            throw new IllegalArgumentException("timingEnd is greater than maximum time");
        }

        // get the maximum time of the new dictation result
        long maximumTimeNewDR = 0;
        // The new result's latest end time is handed to every sentence merge below.
        for (int i = 0; i < newDR.size(); i++) {
            long st = ((SentenceImpl) newDR.sentenceAt(i)).getEndTime();
            if (st > maximumTimeNewDR) {
                maximumTimeNewDR = st;
            }
        }

        // merge existing sentences
        for (int i = 0; i < size(); i++) {
            // When the new result has fewer sentences, the remaining sentences of this result are
            // merged with null.
            SentenceImpl toAppend = null;
            if (i < newDR.size()) {
                // This cast requires the new result to be a DictationResultImpl, unlike append,
                // which only casts its sentences.
                toAppend = ((DictationResultImpl) newDR).getSentence(i);
            }
            SentenceImpl correspondingSentence = getSentence(i);
            correspondingSentence.merge(toAppend, timingBegin, timingEnd,
                    maximumTimeNewDR);
        }

        // add extra sentences in the new dictation result (if more remaining
        // sentences in the new dictation result)
        for (int i = size(); i < newDR.size(); i++) {
            // A clone is stored instead of the new result's own sentence object, and offsetTimes
            // with timingBegin is applied to that copy before it is added.
            SentenceImpl sentToAdd = (SentenceImpl) ((SentenceImpl) newDR
                    .sentenceAt(i)).clone();
            sentToAdd.offsetTimes(timingBegin, 0);
            sentences.add(sentToAdd);
        }

        // add the extra information
        mergeExtraInformation(newDR.getExtraInformation());
    }

    @Override
    public void append(DictationResult newDR) {
        // A null result is rejected up front, since append has no span to validate.
        if (newDR == null) {
            throw new IllegalArgumentException("newDR cannot be null!");
        }
        // get the maximum time of me
        long maximumTimeMe = 0;
        // The latest end time of this result becomes the join point. For example, with an end time
        // of 3000, each sentence merge gets 3000 as both bounds and 0 as the new result's maximum,
        // and surplus sentences are offset by 3000.
        for (int i = 0; i < size(); i++) {
            long mst = getSentence(i).getEndTime();
            if (mst > maximumTimeMe) {
                maximumTimeMe = mst;
            }
        }
        // merge
        for (int i = 0; i < size(); i++) {
            SentenceImpl toAppend = null;
            if (i < newDR.size()) {
                // Only the sentences are cast here, so the new result itself may be any
                // DictationResult whose sentences are SentenceImpl.
                toAppend = ((SentenceImpl) newDR.sentenceAt(i));
            }
            SentenceImpl correspondingSent = getSentence(i);
            correspondingSent.merge(toAppend, maximumTimeMe,
                    maximumTimeMe, 0);
        }
        // add remaining sentences
        for (int i = size(); i < newDR.size(); i++) {
            // Surplus sentences are cloned, shifted by this result's end time and appended after
            // the existing ones.
            SentenceImpl news = (SentenceImpl) ((SentenceImpl) newDR.sentenceAt(i))
                    .clone();
            news.offsetTimes(maximumTimeMe, 0);
            sentences.add(news);
        }
        // add the extra information
        mergeExtraInformation(newDR.getExtraInformation());
    }

    // ----------------------------------------------//
    // Alternatives //
    // ----------------------------------------------//

    @Override
    public Alternatives getAlternatives(long startTime, long endTime) {
        // The span is rejected, returning null, when endTime is negative or precedes startTime.
        Logger.debug(this, "Getting alternatives of at times [" + startTime + ", " + endTime + "]");
        // check entry
        if (endTime < 0 || endTime < startTime) {
            return null;
        }
        // check if the start time is out of range
        long maximumTimeAvailable = 0;
        // The upper bound is the largest sentence end time, which is 0 for an empty result, so
        // every startTime of 0 or more then returns null.
        for (int i = 0; i < size(); i++) {
            long st = getSentence(i).getEndTime();
            if (st > maximumTimeAvailable) {
                maximumTimeAvailable = st;
            }
        }
        // If the latest end time is 4000, a startTime of 4000 or later returns null.
        if (startTime >= maximumTimeAvailable) {
            return null;
        }
        // create the arraylist of alternative
        ArrayList<Alternative> alternatives = new ArrayList<Alternative>();
        // The text of each accepted alternative is kept so that later sentences producing the same
        // words are skipped.
        ArrayList<String> addedAlternative = new ArrayList<String>();
        for (int i = 0; i < sentences.size(); i++) {
            SentenceImpl corressSent = sentences.get(i);
            // Each sentence contributes the tokens it holds inside the requested span.
            ArrayList<Token> localSolution = corressSent.getTokens(startTime, endTime);
            AlternativeImpl alt = new AlternativeImpl(localSolution);
            Logger.debug(this, "Got alternative [" + alt + "] for sentence at index " + i);
            // A sentence with no tokens in the span adds nothing.
            if (alt.size() == 0) {
                Logger.debug(this, "Got no alternative for sentence at index " + i);
                continue;
            }
            String altText = alt.toString();
            // When two sentences yield identical text, only the first one, in sentence order, is
            // kept.
            if (addedAlternative.contains(altText)) {
                Logger.debug(this, "That alternative has already been given by another sentence.");
            } else {
                alternatives.add(alt);
                addedAlternative.add(altText);
            }
        }
        // return
        if (alternatives.size() == 0) {
            // Callers get null, not an empty Alternatives, when no sentence covers the span.
            return null;
        } else {
            return new AlternativesImpl(alternatives);
        }
    }

    // ----------------------------------------------//
    // JSON serialization //
    // ----------------------------------------------//

    @Override
    public JSONObject toJSON() {
        // create the json object
        com.ixnotec.dragon.toolkit.oem.api.json.JSONObject toReturn = new com.ixnotec.dragon.toolkit.oem.api.json.JSONObject();
        // add each sentence a to array
        com.ixnotec.dragon.toolkit.oem.api.json.JSONArray sentencesArray = new com.ixnotec.dragon.toolkit.oem.api.json.JSONArray();
        // Sentences are written in list order, which createFromJSON restores as the same indices.
        for (SentenceImpl sent : sentences) {
            sentencesArray.tryPut(sent.toJSON());
        }
        // add the array to json
        toReturn.tryPut("sentences", sentencesArray);
        // The "extra" key is left out when the map is null; createFromJSON then restores null, so
        // a round trip keeps equals true.
        if (extraInformation != null) {
            com.ixnotec.dragon.toolkit.oem.api.json.JSONObject extraObject = new com.ixnotec.dragon.toolkit.oem.api.json.JSONObject();
            Set<Map.Entry<String, String>> entries = extraInformation.entrySet();
            for (Map.Entry<String, String> ent : entries) {
                extraObject.tryPut(ent.getKey(), ent.getValue());
            }
            toReturn.tryPut("extra", extraObject);
        }
        // return
        return toReturn;
    }

    /**
     * Create an instance of a dictation result from a json object
     * 
     * @param serializedObject
     *            : the json object
     * @return the unserialized object.
     * @throws JSONException
     *             : if expected elements are missing
     */
    public static DictationResultImpl createFromJSON(JSONObject serializedObject) throws JSONException {
        // parse the list of sentences
        org.json.JSONArray array = serializedObject.getJSONArray("sentences");
        // getJSONArray throws JSONException when "sentences" is missing, while a missing "extra"
        // only yields null.
        ArrayList<SentenceImpl> sentences = new ArrayList<SentenceImpl>(array.length());
        for (int i = 0; i < array.length(); i++) {
            sentences.add(SentenceImpl.fromJSON(array.getJSONObject(i)));
        }
        // get the extra information
        JSONObject extra = serializedObject.optJSONObject("extra");
        Map<String, String> map = null;
        if (extra != null) {
            map = new HashMap<String, String>();
            org.json.JSONArray keys = extra.names();
            // names() returns null for an empty object, so an empty "extra" becomes an empty map
            // rather than null.
            for (int i = 0; keys != null && i < keys.length(); i++) {
                String key = keys.getString(i);
                map.put(key, extra.getString(key));
            }
        }
        // return the instance
        return new DictationResultImpl(sentences, map);
    }

    // ----------------------------------------------//
    // Others //
    // ----------------------------------------------//

    @Override
    public int hashCode() {
        // The result is (31 + extraHash) * 31 + sentencesHash, built from the same two fields
        // equals compares.
        final int prime = 31;
        int result = prime;
        int result2 = 0;
        result += (extraInformation == null) ? 0 : extraInformation.hashCode();
        result = prime * result;
        result2 += (this.sentences == null) ? 0 : this.sentences.hashCode();
        return (result + result2);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // An exact class match is required, so a subclass instance is never equal to this class.
        if (this.getClass() != obj.getClass()) {
            return false;
        }

        // get the object in the right type
        DictationResultImpl other = (DictationResultImpl) obj;
        // check fields
        if (this.extraInformation == null) {
            if (other.extraInformation != null) {
                return false;
            }
        } else if (!this.extraInformation.equals(other.extraInformation)) {
            return false;
        }
        // The sentence lists are compared element by element in order, so the same sentences in a
        // different order are not equal.
        return (this.sentences == null) ? (other.sentences == null)
                : (this.sentences.equals(other.sentences));
    }

}
