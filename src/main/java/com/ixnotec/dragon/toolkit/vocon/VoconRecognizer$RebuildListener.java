/*
 * Grammar rebuild callback: onComplete gets the grammar and any skipped words, and onError gets
 * the failure.
 */
package com.ixnotec.dragon.toolkit.vocon;

import java.util.List;

public interface  VoconRecognizer$RebuildListener {
    void onComplete(Grammar grammar, List<VoconRecognizer$RebuildListener$SkippedWord> skippedWords);

    void onError(VoconError voconError);

}
