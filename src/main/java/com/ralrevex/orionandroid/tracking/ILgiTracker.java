package com.ralrevex.orionandroid.tracking;

/**
 * The operator's usage tracking of voice search: the data of one recognition (page, session,
 * duration, intent, literal, confidence) is prepared, then tracked with how the search ended.
 */
public interface ILgiTracker {
    void prepareVoiceSearchData(String page, String sessionId, long duration, String intent, String literal, float confidence);

    void trackVoiceSearch(String action);

    final class Impl {
        // The tracking service is an outside host that is not reached from here: its events are dropped.
        private static final ILgiTracker DROPPED = new ILgiTracker() {
            @Override
            public void prepareVoiceSearchData(String page, String sessionId, long duration, String intent, String literal, float confidence) {
            }

            @Override
            public void trackVoiceSearch(String action) {
            }
        };

        private Impl() {
        }

        public static ILgiTracker get() {
            return DROPPED;
        }
    }
}
