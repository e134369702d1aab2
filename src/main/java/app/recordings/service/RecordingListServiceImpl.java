package app.recordings.service;

import app.content3.ContentRepository;
import app.cursor2.Result;
import app.solrolin.genre.SolroLinGenreModel;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * The genre list use case of the movies and series screen: hands each request on to the scope's
 * ContentRepository.
 */
public final class RecordingListServiceImpl implements RecordingListService {
    public final ContentRepository repository;

    public RecordingListServiceImpl(ContentRepository repository) {
        this.repository = repository;
    }

    @Override
    public Object fetchRecordingList(String customerId, String doCpeId, Continuation<? super Result<? extends List<SolroLinGenreModel>>> continuation) {
        return repository.fetchItems(customerId, doCpeId, continuation);
    }
}
