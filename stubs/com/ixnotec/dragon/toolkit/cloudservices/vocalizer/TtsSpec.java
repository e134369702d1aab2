// Stand-in for the voice toolkit's cloud TTS request: the command, its options, the named text input and the audio
// type the speech comes back in.
package com.ixnotec.dragon.toolkit.cloudservices.vocalizer;

import com.ixnotec.dragon.toolkit.audio.AudioType;
import com.ixnotec.dragon.toolkit.core.data.Data$Dictionary;

public class TtsSpec {
    public final String command;
    public final Data$Dictionary options;
    public final String inputName;
    public final Data$Dictionary input;
    private final AudioType audioType;

    public TtsSpec(String command, Data$Dictionary options, String inputName, Data$Dictionary input, AudioType audioType) {
        this.command = command;
        this.options = options;
        this.inputName = inputName;
        this.input = input;
        this.audioType = audioType;
    }

    public AudioType getAudioType() {
        return this.audioType;
    }
}
