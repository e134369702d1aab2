package com.ixnotec.dragon.toolkit.recognition;

import com.ixnotec.dragon.toolkit.cloudservices.DataParam;

import java.util.List;

/**
 * Turns a recognizer's result into an interpreted recognition, and decides whether the result
 * goes on to the cloud and which word lists it needs updated.
 */
public interface RecognitionInterpreter<ResultType> {
    InterpretedRecognition getInterpretedResult(ResultType result) throws InterpretException;

    boolean processForCloud(ResultType result, List<DataParam> extraParams);

    List<String> getUpdateRequiredList(ResultType result);
}
