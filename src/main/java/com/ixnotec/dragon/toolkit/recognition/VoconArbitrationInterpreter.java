/*
 * Arbitrates between a local VoconResult and the cloud. processForCloud classifies the result,
 * logs the label it chose, and returns true for every label except "local". getUpdateRequiredList
 * returns an empty list. getInterpretedResult only checks its argument, clears _isDecoyGrammar and
 * returns null.
 */
package com.ixnotec.dragon.toolkit.recognition;

import com.ixnotec.dragon.toolkit.cloudservices.DataParam;
import com.ixnotec.dragon.toolkit.oem.api.Logger;
import com.ixnotec.dragon.toolkit.oem.api.internal.Checker;
import com.ixnotec.dragon.toolkit.vocon.VoconResult;

import java.util.ArrayList;
import java.util.List;

public class VoconArbitrationInterpreter implements RecognitionInterpreter<LocalRecognitionResult> {
    /**
     * Read by processForCloud to label an out-of-grammar result "decoy-grammar" rather than
     * "out-of-grammar"; both labels return true. It is protected, nothing shown sets it to true,
     * and getInterpretedResult resets it to false.
     */
    protected boolean _isDecoyGrammar;

    @Override
    public boolean processForCloud(LocalRecognitionResult localResult,
                                   List<DataParam> extraParams) {
        Checker.checkArgForCondition("voconResult", "instanceof VoconResult",
                localResult instanceof VoconResult);
        VoconResult voconResult = (VoconResult) localResult;

        // "vocon_decision" values:
        // local: "local"
        // remote: "out-of-grammar" | "decoy-grammar" | "noise" | "open-speech"
        String decision;
        boolean rslt;
        // Order matters. Out-of-grammar wins over everything, and a speech result with zero
        // choices is classed as noise before hasGenericSpeech(0) is asked about the first choice.
        // Only what is left stays local.
        if (voconResult.isOutOfGrammar()) {
            // Out-of-grammar
            decision = _isDecoyGrammar ? "decoy-grammar" : "out-of-grammar";
            rslt = true;
        } else if (voconResult.isSpeech() && (voconResult.getChoiceCount()==0)) {
            decision = "noise";
            rslt = true;
        } else if (voconResult.hasGenericSpeech(0)) {
            // Open-speech
            decision = "open-speech";
            rslt = true;
        } else {
            decision = "local";
            rslt = false;
        }

        Logger.debug(this, "\"vocon_decision\" = \"" + decision + "\"");
        return rslt;
    }

    @Override
    public List<String> getUpdateRequiredList(LocalRecognitionResult localResult) {
        return new ArrayList<String>(0);
    }

    @Override
    public InterpretedRecognition getInterpretedResult(
            LocalRecognitionResult localResult) {
        
        Checker.checkArgForCondition("voconResult", "instanceof VoconResult",
                localResult instanceof VoconResult);
        _isDecoyGrammar = false;
        return null;
    }

}
