/*
 * Callback that receives the recognizer and the result of a file load.
 */
package com.ixnotec.dragon.toolkit.vocon;

public interface VoconRecognizer$FileLoadListener {
    void onFileLoaded(VoconRecognizer recognizer, FileOperationResult result);
}
