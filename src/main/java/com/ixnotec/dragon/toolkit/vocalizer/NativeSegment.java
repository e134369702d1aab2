package com.ixnotec.dragon.toolkit.vocalizer;

/** One segment of a native segmented speak (NativeVocalizer.speakSegments); its content is not shown by the callers. */
final class NativeSegment {
}
