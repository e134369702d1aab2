package com.ralrevex.orionandroid.dbentities.recording.transformer;

import com.ralrevex.orionandroid.dbentities.listing.transformer.StringArrayToStringTranformer;

/**
 * A recording's caption or sign language list, stored comma-joined. Guess: the lists are plain
 * arrays of language codes, as a listing's language arrays are.
 */
public final class RecordingLanguageTransformer extends StringArrayToStringTranformer {
}
