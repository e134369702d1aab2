package app.recordings.service;

import kotlin.coroutines.Continuation;
import app.cursor2.Result;
import app.solrolin.genre.SolroLinGenreModel;

import java.util.List;

/**
 * Suspending call seen from Java: the result arrives through the continuation, and the returned
 * Object is either that value or a suspension marker.
 */
public interface RecordingListService {

    /**
     * Fetches the recordings as a list of genre models.
     */
    Object fetchRecordingList(String customerId, String doCpeId, Continuation<? super Result<? extends List<SolroLinGenreModel>>> Continuation);
}
