// Stand-in for the ixnotec SpeechKit cloud voice-recognition client (com.ixnotec.speechkit), which no
// registry serves. A voice-service host stand-in: no recognition service is reachable from here, so
// every transaction ends with onError (posted to the main thread) and no audio is recorded.
package com.ixnotec.speechkit;

public enum RecognitionType {
    DICTATION, SEARCH, TV
}
