/*
 * Contract for loading a recording's advanced details as a Kotlin suspend call that returns a
 * Result.
 */
package recordings.advanced;

import kotlin.coroutines.Continuation;
import app.cursor2.Result;

public interface AdvancedDetailsLoader {
    Object loadRecordingAdvancedDetails(RecordingAdvancedDetailsParams params, Continuation<? super Result<AdvancedRecordingDetails>> continuation);
}
