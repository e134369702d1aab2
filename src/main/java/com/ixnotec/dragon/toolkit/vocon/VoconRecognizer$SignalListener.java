/*
 * Callback during audio processing that receives audio-info updates and warnings.
 */
package com.ixnotec.dragon.toolkit.vocon;

public interface VoconRecognizer$SignalListener {
    void onUpdate(VoconAudioInfo voconAudioInfo);

    void onWarning(VoconWarning voconWarning);
}
