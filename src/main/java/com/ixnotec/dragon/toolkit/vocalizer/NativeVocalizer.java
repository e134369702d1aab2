/*
 * Package-private contract for a native speech engine, covering setup, language and voice loading,
 * synthesis of plain text or segment lists with a listener, enabling, and shutdown.
 */
package com.ixnotec.dragon.toolkit.vocalizer;

import com.ixnotec.dragon.toolkit.audio.AudioType;

import java.util.List;

interface NativeVocalizer {
    AudioType createAudioType(String language, String voice, int frequency, int gender);

    void initialize();

    void loadLanguage(String language);

    boolean loadVoice(String language, String voice);

    boolean speak(String text, boolean streaming, int speed, int volume, int pitch, int bufferSize, SpeakListener listener);

    boolean speakSegments(List<NativeSegment> segments);

    void terminate();

    void setEnabled(boolean enabled);
}
