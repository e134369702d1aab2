/*
 * Turns a cloud recognition result, held as a generic Data dictionary, into an
 * InterpretedRecognition, and reports which ids the response asks to have uploaded again.
 * getInterpretedResult needs three things: the top-level dictionary, a "result_format" of
 * "interp_xml_results", and an "xml_results" string. It passes that XML to DictationResultManager
 * and adds one choice per parsed interpretation, and any missing piece raises InterpretException.
 * getUpdateRequiredList reads "force_upload_flags" on its own and never returns null.
 * processForCloud accepts every result.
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

public class NcsAsrCloudInterpreter implements RecognitionInterpreter<CloudRecognitionResult>
{
	/**
	 * A result is returned only after every guard below has passed and at least one interpretation
	 * has been added as a choice. The optional "prompt" only decides which InterpretedRecognition
	 * constructor is used.
	 */
	@Override
	public InterpretedRecognition getInterpretedResult(CloudRecognitionResult data) throws InterpretException
	{
		Data dict = data.getDictionary();

		// 224 is the dictionary data type
		if ((dict != null) && (dict.getType() == 224)) {
			Logger.debug(this, "Trying to parse result: " + dict.toString());

			InterpretedRecognition result;
			Data$Dictionary resultDict = (Data$Dictionary) dict;
			Data$String promptStr = resultDict.getString("prompt");

			if (promptStr != null) {
				result = new InterpretedRecognition(promptStr.value);
			} else {
				result = new InterpretedRecognition();
			}

			Data$String resultFormatStr = resultDict.getString("result_format");
			// The check is an exact, case-sensitive comparison. A dictionary without
			// "result_format" fails it the same way as one holding another value.
			if ((resultFormatStr != null) && resultFormatStr.value.equals("interp_xml_results")) {
				Data$String xmlResultsStr = resultDict.getString("xml_results");
				if (xmlResultsStr != null) {
					// getBytes() encodes the XML with the platform default charset before
					// DictationResultManager parses it. A null parse result is reported as "No
					// interpretation result!".
					InterpretationResult interpretationResult = DictationResultManager
							.createInterpretationResult(xmlResultsStr.value.getBytes());
					if (interpretationResult != null) {
						List<Interpretation> interpretations = interpretationResult.getInterpretations();
						if (interpretations.isEmpty()) {
							throw new InterpretException("No interpretations found");
						}

						for (Iterator<Interpretation> i2 = interpretations.iterator(); i2.hasNext();) {
							Interpretation curIntrp = i2.next();
							List<Phrase> semanticSlots = new ArrayList<Phrase>();
							List<Interpretation$Slot> slots = curIntrp.getSlots();
							for (Iterator<Interpretation$Slot> i1 = slots.iterator(); i1.hasNext();) {
								Interpretation$Slot slot = i1.next();

								// Slots named "fill" are dropped. The literal is the receiver of
								// equals, so a slot with a null name is kept rather than throwing.
								if ((!"fill".equals(slot.name))) {

									List<Word> words = new ArrayList<Word>();
									words.add(new Word(slot.text, null, null,
											0, 0));

									if (slot.dictationResult != null) {
										// Create a Phrase from DictationResult
										semanticSlots.add(new Phrase(slot.name, slot.dictationResult, null));
									} else {
										// Create a Phrase from just the text
										semanticSlots.add(new Phrase(slot.name, slot.text, words, null, true));
									}
								}
							}

							// Every choice gets score 0, so scores do not tell interpretations
							// apart. The choice text is the interpretation's toString().
							result.addChoice(curIntrp.toString(), curIntrp.getRecogType(), 0, semanticSlots,null);
						}
					} else {
						throw new InterpretException("No interpretation result!");
					}
				} else {
					throw new InterpretException("Expected xml_results");
				}
			} else {
				throw new InterpretException("Expected result_format == interp_xml_results");
			}

			return result;
		}

		// Reached when the result has no dictionary or the top-level Data is of another type.
		throw new InterpretException("Couldn't find top-level result dictionary");
	}

	/**
	 * Returns true for any input; neither argument is read.
	 */
	@Override
	public boolean processForCloud(CloudRecognitionResult data, List<DataParam> dataParams) {
		return true;
	}

	/**
	 * Collects the "id" of each "force_upload_flags" element whose "force_upload" integer is
	 * exactly 1, in first-seen order and without repeats. For example, [{id "a", 1}, {id "b", 0},
	 * {id "a", 1}] yields ["a"]. Non-dictionary elements and entries lacking either key are
	 * ignored.
	 */
	@Override
	public List<String> getUpdateRequiredList(CloudRecognitionResult data)
	{
		List<String> rslt = null;
		Data dict = data.getDictionary();

		if ((dict != null) && (dict.getType() == 224)) {

			Data$Dictionary resultDict = (Data$Dictionary) dict;
			Data flags = resultDict.get("force_upload_flags");

			// 16 is the sequence data type
			if ((flags != null) && (flags.getType() == 16)) {

				Data$Sequence seq = (Data$Sequence) flags;
				rslt = new ArrayList<String>(seq.size());
				for (int i = 0; i < seq.size(); ++i) {
					Data element = seq.get(i);

					if (element.getType() == 224) {
						Data$Dictionary elementDict = (Data$Dictionary) element;

						Data$Integer forceUploadInt = elementDict.getInt("force_upload");
						if ((forceUploadInt != null) && (forceUploadInt.value == 1)) {
							Data$String idStr = elementDict.getString("id");
							if ((idStr != null) && !rslt.contains(idStr.value)) {
								rslt.add(idStr.value);
							}
						}
					}
				}
			}
		}

		// rslt is still null only when there is no dictionary or no sequence under
		// "force_upload_flags"; callers get an empty list then.
		if (rslt == null) {
			// Avoid null
			rslt = new ArrayList<String>(0);
		}

		return rslt;
	}
}
