/*
 * Callback that receives the recognizer and the result of a file save.
 */
package com.ixnotec.dragon.toolkit.vocon;

public interface VoconRecognizer$FileSaveListener {
    void onFileSaved(VoconRecognizer recognizer, FileOperationResult result);
}
