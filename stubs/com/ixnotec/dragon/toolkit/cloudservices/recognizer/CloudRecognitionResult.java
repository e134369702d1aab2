// Stand-in for the voice toolkit's cloud recognition result: the result dictionary the recognition service sent back.
package com.ixnotec.dragon.toolkit.cloudservices.recognizer;

import com.ixnotec.dragon.toolkit.core.data.Data$Dictionary;

public class CloudRecognitionResult {
    private final Data$Dictionary dictionary;

    public CloudRecognitionResult(Data$Dictionary dictionary) {
        this.dictionary = dictionary;
    }

    public Data$Dictionary getDictionary() {
        return this.dictionary;
    }
}
