/*
 * Converts a cloud recognition result's dictionary into an InterpretedRecognition, optionally
 * reshaping it first with a DataSpec. The dictionary must hold a "choices" sequence. Each choice
 * dictionary supplies a transcription, an optional score and optional "pieces" whose
 * transcriptions become words, and it turns into one choice holding a single phrase. The other two
 * interface methods give fixed answers: always process for cloud, and never require updates.
 */
package com.ixnotec.dragon.toolkit.recognition;

import com.ixnotec.dragon.toolkit.cloudservices.DataParam;
import com.ixnotec.dragon.toolkit.cloudservices.recognizer.CloudRecognitionResult;
import com.ixnotec.dragon.toolkit.core.data.Data;
import com.ixnotec.dragon.toolkit.core.data.Data$Dictionary;
import com.ixnotec.dragon.toolkit.core.data.Data$Integer;
import com.ixnotec.dragon.toolkit.core.data.Data$Sequence;
import com.ixnotec.dragon.toolkit.core.data.Data$String;
import com.ixnotec.dragon.toolkit.core.data.DataSpec;

import java.util.ArrayList;
import java.util.List;

/**
 * Interpreter to create a {@link InterpretedRecognition} object from a CloudRecognitionResult.
 */
public class CloudInterpreter implements RecognitionInterpreter<CloudRecognitionResult> {
    public static final String KEY_CHOICES = "choices";
    public static final String KEY_SCORE = "score";
    public static final String KEY_PIECES = "pieces";
    public static final String KEY_TRANSCRIPTION = "trans";
    /**
     * Optional: when null, the result dictionary is used without transformation.
     */
    private final DataSpec dataSpec;

    public CloudInterpreter(DataSpec dataSpec) {
        this.dataSpec = dataSpec;
    }

    /**
     * @see RecognitionInterpreter#getInterpretedResult(LocalRecognitionResult)
     *
     * @throws InterpretException if the dictionary is null, the data spec doesn't fit the dictionary,
     *                            there are no choices in the dictionary, or there is not a transcription for a given
     *                            choice.
     */
    @Override
    public InterpretedRecognition getInterpretedResult(CloudRecognitionResult cloudResult) throws InterpretException {
        InterpretedRecognition interpretedRecognition = new InterpretedRecognition();
        Data$Dictionary resultDict = cloudResult.getDictionary();
        if (resultDict == null) {
            throw new InterpretException("No result dictionary found");
        }
        // If the spec yields anything other than a dictionary, resultDict becomes null and the
        // check below throws.
        if (dataSpec != null) {
            Data processed = dataSpec.process(resultDict);
            // 224 is the dictionary data type
            resultDict = processed != null && processed.getType() == 224 ? (Data$Dictionary) processed
                    : null;
        }
        if (resultDict == null) {
            throw new InterpretException("Unable to process result dictionary according to data spec");
        }
        // An empty choices sequence is not an error; it yields an InterpretedRecognition with no
        // choices.
        Data$Sequence choices = resultDict.getSequence(KEY_CHOICES);
        if (choices == null) {
            throw new InterpretException("No choices found");
        }
        for (int i = 0; i < choices.size(); ++i) {
            Data$Dictionary choice = choices.getDictionary(i);
            if (choice == null) {
                continue; // skip null items
            }
            Data$String transcription = choice.getString(KEY_TRANSCRIPTION);
            Data$Integer score = choice.getInt(KEY_SCORE);
            // A missing transcription aborts the whole interpretation, and choices already built
            // are discarded.
            if (transcription == null) {
                throw new InterpretException("No transcription found");
            }

            List<InterpretedRecognition.Phrase> phraseList = new ArrayList<InterpretedRecognition.Phrase>();
            List<InterpretedRecognition.Word> words = new ArrayList<InterpretedRecognition.Word>();

            // Without pieces, the whole transcription becomes the phrase's single word. With
            // pieces, each piece transcription becomes one word: under transcription "call home",
            // the pieces "call", one with no "trans" and "home" give the words "call" and "home"
            // in one phrase "call home". If no piece has a transcription, the phrase has no words.
            Data$Sequence pieces = choice.getSequence(KEY_PIECES);
            if (pieces == null) {
                words.add(new InterpretedRecognition.Word(transcription.value, null, null, 0, 0));
                phraseList.add(new InterpretedRecognition.Phrase(null, transcription.value, words, null, true));
            } else {
                for (int p = 0; p < pieces.size(); ++p) {
                    Data$Dictionary piece = pieces.getDictionary(p);
                    Data$String pieceTranscription = piece == null ? null : piece.getString(KEY_TRANSCRIPTION);
                    if (pieceTranscription == null) {
                        continue; // skip pieces without a transcription
                    }
                    words.add(new InterpretedRecognition.Word(pieceTranscription.value, null, null, 0, 0));
                }
                phraseList.add(new InterpretedRecognition.Phrase(null, transcription.value, words, null, true));
            }

            // A missing score is recorded as 0, and the constraint is always the fixed label
            // "CLOUD_RECOGNITION".
            interpretedRecognition.addChoice(transcription.value, "CLOUD_RECOGNITION", score == null ? 0
                    : score.value, phraseList, null);

        }

        return interpretedRecognition;
    }

    /* Always return {@code true}
     * @see com.ixnotec.dragon.toolkit.recognition.RecognitionInterpreter#processForCloud(com.ixnotec.dragon.toolkit.recognition.LocalRecognitionResult, java.util.List )
     */
    @Override
    public boolean processForCloud(CloudRecognitionResult cloudRecognitionResult, List<DataParam> dataParams) {
        return true;
    }

    /* (non-Javadoc)
     * @see com.ixnotec.dragon.toolkit.recognition.RecognitionInterpreter#
     * getUpdateRequiredList
     * (com.ixnotec.dragon.toolkit.recognition.LocalRecognitionResult)
     */
    @Override
    public List<String> getUpdateRequiredList(CloudRecognitionResult recognitionResult) {
        // No Updates Required
        return new ArrayList<String>(0);
    }
}
