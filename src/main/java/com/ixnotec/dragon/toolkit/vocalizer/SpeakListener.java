package com.ixnotec.dragon.toolkit.vocalizer;

/** Told about a native speak call's progress (NativeVocalizer.speak); no call of it stands in the tree. */
interface SpeakListener {
}
