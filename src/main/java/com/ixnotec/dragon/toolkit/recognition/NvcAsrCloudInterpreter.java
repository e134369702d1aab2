/*
 * Reads a cloud recognition response held as a Data dictionary. getInterpretedResult walks a fixed
 * chain of checks and throws InterpretException at the first one that fails: a top-level
 * dictionary, "result_format" equal to "interp_xml_results", an "xml_results" string that
 * DictationResultManager can parse, and at least one interpretation. If all pass, each
 * interpretation becomes a choice built from its non-"fill" slots. getUpdateRequiredList
 * separately gathers ids flagged in "force_upload_flags" and falls back to an empty list.
 * processForCloud returns true without using its arguments.
 */
package com.ixnotec.dragon.toolkit.recognition;

import com.ixnotec.dragon.toolkit.cloudservices.DataParam;
import com.ixnotec.dragon.toolkit.cloudservices.recognizer.CloudRecognitionResult;
import com.ixnotec.dragon.toolkit.core.data.Data;
import com.ixnotec.dragon.toolkit.core.data.Data$Dictionary;
import com.ixnotec.dragon.toolkit.core.data.Data$Integer;
import com.ixnotec.dragon.toolkit.core.data.Data$Sequence;
import com.ixnotec.dragon.toolkit.core.data.Data$String;
import com.ixnotec.dragon.toolkit.oem.api.Logger;
import com.ixnotec.dragon.toolkit.recognition.InterpretedRecognition.Phrase;
import com.ixnotec.dragon.toolkit.recognition.InterpretedRecognition.Word;
import com.ixnotec.dragon.toolkit.recognition.dictation.DictationResultManager;
import com.ixnotec.dragon.toolkit.recognition.interpretation.Interpretation;
import com.ixnotec.dragon.toolkit.recognition.interpretation.Interpretation$Slot;
import com.ixnotec.dragon.toolkit.recognition.interpretation.InterpretationResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NvcAsrCloudInterpreter implements RecognitionInterpreter<CloudRecognitionResult>
{
    /**
     * A returned value has passed every check below, and each parsed interpretation has been added
     * to it as one choice.
     */
    @Override
    public InterpretedRecognition getInterpretedResult(CloudRecognitionResult data) throws InterpretException
    {
        Data dict = data.getDictionary();
        
        // 224 is the dictionary data type
        if ((dict != null) && (dict.getType() == 224)) {
            Logger.debug(this, "Trying to parse result: " + dict.toString());
            
            InterpretedRecognition result;
            Data$Dictionary resultDict = (Data$Dictionary)dict;
            // "prompt" is optional. When present its value seeds the InterpretedRecognition,
            // otherwise the no-argument constructor is used, and parsing continues either way.
            Data$String promptStr = resultDict.getString("prompt");
            
            if (promptStr != null) {
                result = new InterpretedRecognition(promptStr.value);
            }
            else {
                result = new InterpretedRecognition();
            }
            
            Data$String resultFormatStr = resultDict.getString("result_format");
            // Matching is exact and case-sensitive, so a missing key and any other format value
            // end in the same exception.
            if ((resultFormatStr != null) && resultFormatStr.value.equals("interp_xml_results")) {
                Data$String xmlResultsStr = resultDict.getString("xml_results");
                if (xmlResultsStr != null) {
                    // The XML string is turned into bytes in the platform default charset before
                    // parsing.
                    InterpretationResult interpretationResult = DictationResultManager.createInterpretationResult(xmlResultsStr.value.getBytes());
                    if (interpretationResult != null) {
                        List<Interpretation> interpretations = interpretationResult.getInterpretations();
                        // An empty list of interpretations counts as a failure, not as an empty
                        // recognition.
                        if (interpretations.isEmpty()) {
                            throw new InterpretException("No interpretations found");
                        }
                        
                        for (Iterator<Interpretation> i2 = interpretations.iterator(); i2.hasNext();) {
                            Interpretation curIntrp = i2.next();
                            List<Phrase> semanticSlots = new ArrayList<Phrase>();
                            List<Interpretation$Slot> slots = curIntrp.getSlots();
                            for (Iterator<Interpretation$Slot> i1 = slots.iterator(); i1.hasNext();) {
                                Interpretation$Slot slot = i1.next();

                                // "fill" slots add no phrase. Because the literal is the receiver,
                                // a null slot name does not throw and that slot is kept.
                                if((!"fill".equals(slot.name))) {

                                    List<Word> words=new ArrayList<Word>();
                                    // The Word holds only the slot text, with start and end times
                                    // of 0.
                                    words.add(new Word(slot.text,null,null, 0, 0));

                                    if (slot.dictationResult != null) {
                                        // Create a Phrase from DictationResult
                                        semanticSlots.add(new Phrase(slot.name, slot.dictationResult,null));
                                    } else {
                                        // Create a Phrase from just the text
                                        semanticSlots.add(new Phrase(slot.name, slot.text, words,null,true));
                                    }
                                }
                            }
                            
                            // The score passed is always 0, and the choice text comes from the
                            // interpretation's toString().
                            result.addChoice(curIntrp.toString(), curIntrp.getRecogType(), 0, semanticSlots, null);
                        }
                    }
                    else {
                        throw new InterpretException("No interpretation result!");
                    }
                }
                else {
                    throw new InterpretException("Expected xml_results");
                }
            }
            else {
                throw new InterpretException("Expected result_format == interp_xml_results");
            }
            
            return result;
        }
        
        // Thrown when there is no dictionary or the top-level Data has some other type.
        throw new InterpretException("Couldn't find top-level result dictionary");
    }

	/**
	 * Always true; the arguments are not examined.
	 */
	@Override
	public boolean processForCloud(CloudRecognitionResult data, List<DataParam> dataParams)
	{
		return true;
	}

	/**
	 * Returns the "id" strings of "force_upload_flags" elements whose "force_upload" integer is 1,
	 * in order of first appearance and without duplicates. For example, ids "x" (1), "y" (0), "x"
	 * (1) give ["x"]. Non-dictionary elements and entries missing either key are skipped.
	 */
	@Override
	public List<String> getUpdateRequiredList(CloudRecognitionResult data)
	{
		List<String> rslt = null;
        Data dict = data.getDictionary();
        
        if ((dict != null) && (dict.getType() == 224)) {
        	
            Data$Dictionary resultDict = (Data$Dictionary)dict;
            Data flags = resultDict.get("force_upload_flags");
        	
        	// 16 is the sequence data type
        	if ((flags != null) && (flags.getType() == 16)) {
        		
        		Data$Sequence seq = (Data$Sequence)flags;
        		// Sized to the sequence length, which bounds how many ids can be added.
        		rslt = new ArrayList<String>(seq.size());
        		for (int i=0; i<seq.size(); ++i) {
        			Data element = seq.get(i);
        			
        			if (element.getType() == 224) {
        				Data$Dictionary elementDict = (Data$Dictionary)element;
        				
        				Data$Integer forceUploadInt = elementDict.getInt("force_upload");
        				if ((forceUploadInt != null) && (forceUploadInt.value == 1)) {
        					Data$String idStr = elementDict.getString("id");
        					// contains() keeps the list free of duplicate ids by scanning it once
        					// per candidate.
        					if ((idStr != null) && !rslt.contains(idStr.value)) {
        						rslt.add(idStr.value);
        					}
        				}
        			}
        		}
        	}
        }

		// Null here means no dictionary or no flag sequence was found. An empty list is returned
		// either way, so callers need no null check.
		if (rslt == null) {
			// Avoid null
			rslt = new ArrayList<String>(0);
		}
		
		return rslt;
	}
}
