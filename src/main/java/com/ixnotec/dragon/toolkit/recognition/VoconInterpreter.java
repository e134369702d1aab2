/*
 * Interprets a local VoconResult whose choices arrive as a JSON array. processForCloud asks for
 * the cloud when the first choice holds generic speech or the result is out of grammar.
 * getInterpretedResult turns each JSON choice into one choice of an InterpretedRecognition with
 * one Phrase per top-level item. A terminal item gives a one-word phrase with no slot name; any
 * other item gives a phrase named after its rule that holds all its nested words.
 * getUpdateRequiredList returns an empty list.
 */
package com.ixnotec.dragon.toolkit.recognition;

import com.ixnotec.dragon.toolkit.cloudservices.DataParam;
import com.ixnotec.dragon.toolkit.oem.api.Logger;
import com.ixnotec.dragon.toolkit.oem.api.internal.Checker;
import com.ixnotec.dragon.toolkit.recognition.InterpretedRecognition.Phrase;
import com.ixnotec.dragon.toolkit.recognition.InterpretedRecognition.Word;
import com.ixnotec.dragon.toolkit.vocon.VoconResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoconInterpreter implements RecognitionInterpreter<LocalRecognitionResult> {

    @Override
    public boolean processForCloud(LocalRecognitionResult localResult,
                                   List<DataParam> extraParams) {
        Checker.checkArgForCondition("voconResult", "instanceof VoconResult",
                localResult instanceof VoconResult);
        // hasGenericSpeech is asked about the first choice only.
        return (((VoconResult)localResult).hasGenericSpeech(0)) ||
               (((VoconResult)localResult).isOutOfGrammar());
    }

    @Override
    public List<String> getUpdateRequiredList(LocalRecognitionResult localResult) {
        return new ArrayList<String>(0);
    }

    @Override
    public InterpretedRecognition getInterpretedResult(
            LocalRecognitionResult localResult) throws InterpretException {
        
        Checker.checkArgForCondition("voconResult", "instanceof VoconResult",
                localResult instanceof VoconResult);
        VoconResult voconResult = (VoconResult) localResult;        
        
        InterpretedRecognition result = new InterpretedRecognition();
        // With an empty choice list the loop does not run, and a recognition with no choices is
        // returned rather than an exception.
        JSONArray choiceList = voconResult.getChoiceList();
        // If a result is out of grammar, its phrases are always considered bad
        boolean outOfGrammar = voconResult.isOutOfGrammar();
        for(int i = 0; i < choiceList.length(); i++) { 
            JSONObject c;
            try {
                c = choiceList.getJSONObject(i);
                
                int score = c.getInt("_score");
                String startRule = c.getString("_startRule");
                // strip off everything up to and including the first '#'
                String recogType = startRule.substring(startRule.indexOf('#')+1);

                List<Phrase> semanticItems = new ArrayList<Phrase>();
                List<Word> wordList = new ArrayList<Word>();
                JSONArray phrases = c.getJSONArray("_items");
                // utterance covers the whole choice and phraseText covers one item. Both get each
                // word plus a space appended and are trimmed only when used.
                String utterance = "";
                for(int j = 0; j < phrases.length(); j++) { 
                
                    boolean allGood = true;
                    JSONObject p = phrases.getJSONObject(j);
                    
                    String phraseText = "";
                    // If the item is truly a slot, then we have to use the
                    // slot name. Otherwise, use NULL
                    String phraseSlotName = null;
                    if(p.getString("_type").equals("terminal")) {
                        String orth = p.getString("_orthography");
                        // A word counts as good unless it is the "<...>" placeholder with a
                        // nonzero "_conf", and it is never good when the result is out of grammar.
                        // "_conf" is read only for the placeholder, because || short-circuits. A
                        // terminal item holds just this one word, so the flag is set outright.
                        allGood = (!orth.equals("<...>") || p.getInt("_conf")==0) && !outOfGrammar;
                        Word word = new Word(
                                orth, 
                                orth, 
                                null, 
                                p.getInt("_beginTimeMs"), 
                                p.getInt("_endTimeMs"));
                        utterance += orth + " ";
                        phraseText += orth + " ";
                        wordList.add(word); 
                    } else {
                        // Sometimes the phrase will be a slot and sometimes
                        // just a fragment of a grammar.
                        
                        // If it's a slot, then store the slot name (otherwise
                        // store null).
                        String type = p.getString("_name");
                        // strip off everything up to and including the first '#'
                        phraseSlotName = type.substring(type.indexOf('#')+1);
                        
                        JSONArray words = p.getJSONArray("_items");
                        for(int k = 0; k < words.length(); k++) { 
                       
                            JSONObject w = words.getJSONObject(k);
                            String orth = w.getString("_orthography");
                            // For a rule item the flag starts true and is ANDed over every nested
                            // word, so one bad word marks the whole phrase bad.
                            allGood = allGood && (!orth.equals("<...>") || w.getInt("_conf")==0) && !outOfGrammar;
                            Word word = new Word(
                                    orth, 
                                    orth, 
                                    null, 
                                    w.getInt("_beginTimeMs"), 
                                    w.getInt("_endTimeMs"));
                            utterance += orth + " ";                      
                            phraseText += orth + " ";                           
                            wordList.add(word);                       
                        }                      
                    }

                    // Example: items [terminal "play", rule "g#genre" holding "jazz"] give phrases
                    // (null, "play") and ("genre", "jazz"), and the choice utterance "play jazz".
                    semanticItems.add(new Phrase(phraseSlotName, phraseText.trim(), wordList, null, allGood));
                    
                    // Reset word list for the next phrase.
                    wordList.clear();
                }
                result.addChoice(utterance.trim(), recogType, score, semanticItems,null);
            } catch (JSONException e) { 
                Logger.error(this, "Failing to parse VoCon result", e); 
                throw new InterpretException("Failing to parse VoCon result");
            }
        }
        return result;
    }

}
