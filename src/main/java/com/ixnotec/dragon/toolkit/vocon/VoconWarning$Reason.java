package com.ixnotec.dragon.toolkit.vocon;

/**
 * Texts of the signal warnings the recognizer reports, indexed by VoconWarning's reason code
 * (the texts are a guess from the warning kinds a recognizer reports on its audio signal).
 */
final class VoconWarning$Reason {
    static final String[] reasons = {"Signal too loud", "Signal too quiet", "Too noisy", "Speech too early",
            "Speech too soon", "Too few samples", "Too many samples"};
}
